/*
 * A serializable item whose text field maps to the JSON key bzname under Gson; the index is
 * reached only through its getter and setter.
 */
package xxd.pj;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestTimeBean implements Serializable {
    private int index;//显示的下标
    @SerializedName("bzname")
    public String text;//显示的文本

    public TestBanjiView2 tdSearchMeueItemChileView;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
