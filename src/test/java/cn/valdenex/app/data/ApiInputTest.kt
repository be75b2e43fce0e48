package cn.valdenex.app.data

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiInputTest {
    private data class Login(val account: String, val password: String)

    @Test
    fun wrapsTheValueUnderDataInsideParamsJson() {
        val input = ApiInput.from(Login("t001", "secret"))

        assertEquals("""{"data":{"account":"t001","password":"secret"}}""", input.paramsJson)
        // The body on the wire is the envelope with the inner JSON as a string.
        assertEquals(
            """{"paramsJson":"{\"data\":{\"account\":\"t001\",\"password\":\"secret\"}}"}""",
            Gson().toJson(input)
        )
    }

    @Test
    fun emptyInputSendsAnEmptyDataObject() {
        assertEquals("""{"paramsJson":"{\"data\":{}}"}""", Gson().toJson(ApiInput.empty()))
    }
}
