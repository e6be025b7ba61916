/*
 * Creates a TextView or Button when the requested name equals that class's simple name, and
 * returns null for any other name. A created view reads its fontAsset attribute and gets its
 * typeface from FontCache.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.meldalia.cloud.tej.client.util.FontCache

class FontAwareViewFactory
{
	fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View?
	{
		val view: TextView?
		if (TextView::class.java.simpleName == name) view = TextView(context, attrs)
		else if (Button::class.java.simpleName == name) view = Button(context, attrs)
		else view = null
		
		
		view?.let {
			
			// The styled attributes are recycled below whether or not fontAsset is present, so
			// every path through this block releases them.
			val array = context.obtainStyledAttributes(attrs, ResourceAttrs.TextView)
			val hasFontAssetAttr = array.hasValue(ResourceAttrs.TextView_fontAsset)
			
			if(hasFontAssetAttr) {
				val fontAssetPath = array.getString(ResourceAttrs.TextView_fontAsset)
				// A fontAsset attribute whose string resolves to null sets the typeface to null
				// rather than leaving it unchanged.
				view.typeface = fontAssetPath?.let { FontCache.loadTypeface(context, it)}
			}
			
			array.recycle()
		}
		
		return view
	}
}
