package cn.valdenex.app.ui.course.material

import cn.valdenex.app.data.course.CourseDetailResource

data class MaterialItem(val id: Int, val name: String, val type: MaterialItemType, val file: String, val image: String) {

    companion object {
        // The title's extension decides the media type; anything not mp4/mp3 is shown as an image.
        fun from(id: Int, data: CourseDetailResource): MaterialItem {
            val split = data.title.split(".")
            // Name is the text before the first dot and ext the text after the last, so "a.b.mp4"
            // gives name "a" and ext "mp4". A title with no dot makes ext the whole title, so it
            // shows as an image.
            val (name, ext) = split.getOrElse(0) { "" } to split.lastOrNull()
            return MaterialItem(
                id = id,
                name = name,
                type = when (ext) {
                    "mp4" -> MaterialItemType.VIDEO
                    "mp3" -> MaterialItemType.AUDIO
                    else -> MaterialItemType.IMAGE
                },
                file = "http://" + data.url,
                image = ""
            )
        }

        // Steps from the current item by offset, wrapping around at either end of the list.
        fun select(
            items: List<MaterialItem>,
            current: MaterialItem?,
            offset: Int
        ): MaterialItem? {
            return when {
                // An empty list gives null, and a null current gives the first item.
                items.isEmpty() || current == null -> items.firstOrNull()
                // Wrapping jumps straight to the last or first item, whatever the size of the
                // offset. A current not in the list has index -1.
                items.indexOf(current) + offset < 0 -> items.lastOrNull()
                items.indexOf(current) + offset >= items.size -> items.firstOrNull()
                else -> {
                    val index = items.indexOf(current) + offset
                    items[index]
                }
            }
        }
    }
}
