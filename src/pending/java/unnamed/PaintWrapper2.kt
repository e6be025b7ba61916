/*
 * Wraps an Android Paint and routes each property through NativePaint. Shader, colour filter, path
 * effect and filter quality keep their last set value in a field and return it. The other
 * properties read the paint itself each time, so changes made directly on the paint show up only
 * in those. The no-argument constructor takes a new paint from NativePaint.createPaint.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

class PaintWrapper2 constructor(internalPaint: android.graphics.Paint) : PaintWrapper {
    override var paint = internalPaint
        private set
    
    /**
     * The getter returns this field and never reads the shader back from the paint.
     */
    override var shader: Shader? = null
        set(value) {
            field = value
            NativePaint.setShader(paint, value)
        }
    
    override var colorFilter: ComposeColorFilter? = null
        set(value) {
            field = value
            NativePaint.setColorFilter(paint, value)
        }
    
    override var blendMode: Int
        get() = NativePaint.getBlendMode(paint)
        set(value) {
            NativePaint.setBlendMode(paint, value)
        }
    
    override var color: Long
        get() = NativePaint.getColor(paint)
        set(value) {
            NativePaint.setColor(paint, value)
        }
    
    override var style: Int
        get() = NativePaint.getStyle(paint)
        set(value) {
            NativePaint.setStyle(paint, value)
        }
    
    override var pathEffect: PathEffect2? = null
        set(value) {
            NativePaint.setPathEffect(paint, value)
            field = value
        }
    
    /**
     * The value is written through only when it differs. The default is therefore never pushed to
     * the paint, and setting the same value twice makes just one native call.
     */
    override var filterQuality = FilterMode.Companion.getDefault()
        set(value) {
            if (!FilterMode.equalsImpl(filterQuality, value)) {
                field = value
                NativePaint.setFilterQuality(paint, value)
            }
        }
    
    override var strokeWidth: Float
        get() = NativePaint.getStrokeWidth(paint)
        set(value) {
            NativePaint.setStrokeWidth(paint, value)
        }
    
    override var strokeCap: Int
        get() = NativePaint.getStrokeCap(paint)
        set(value) {
            NativePaint.setStrokeCap(paint, value)
        }
    
    override var strokeJoin: Int
        get() = NativePaint.getStrokeJoin(paint)
        set(value) {
            NativePaint.setStrokeJoin(paint, value)
        }
    
    override var strokeMiter: Float
        get() = NativePaint.getStrokeMiter(paint)
        set(value) {
            NativePaint.setStrokeMiter(paint, value)
        }
    
    override var alpha: Float
        get() = NativePaint.getAlpha(paint)
        set(value) {
            NativePaint.setAlpha(paint, value)
        }
    
    constructor() : this(NativePaint.createPaint())
}
