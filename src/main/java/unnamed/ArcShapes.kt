package unnamed

/**
 * The promo card's arc backdrop: by default the shape ends in an arc bulging down across the
 * bottom; the horizontal card's arc bulges out on the right side instead.
 */
object ArcShapes {
    fun defaultShape(): CustomOutline = CustomOutline { path, size, _ ->
        path.moveTo(0f, 0f)
        path.lineTo(size.width, 0f)
        path.lineTo(size.width, size.height * 0.75f)
        path.quadraticTo(size.width / 2f, size.height * 1.25f, 0f, size.height * 0.75f)
    }

    fun horizontalShape(): CustomOutline = CustomOutline { path, size, _ ->
        path.moveTo(0f, 0f)
        path.lineTo(size.width * 0.75f, 0f)
        path.quadraticTo(size.width * 1.25f, size.height / 2f, size.width * 0.75f, size.height)
        path.lineTo(0f, size.height)
    }
}
