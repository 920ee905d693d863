/*
 * Feeds a ViewPager with pages inflated from a fixed array of layout resource ids, one page per
 * id.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class LayoutPagerAdapter() : PagerAdapter() {
    private lateinit var context: Context
    private lateinit var layoutList: IntArray

    /**
     * Use this constructor, because the no-argument one leaves both lateinit fields unset and
     * getCount would throw.
     */
    constructor(context: Context, layoutList: IntArray) : this() {
        this.context = context
        this.layoutList = layoutList
    }

    override fun getCount(): Int {
        return this.layoutList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Returns the inflated view itself as the page key, which isViewFromObject then matches by
     * equality and destroyItem removes.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = View.inflate(context, layoutList[position], null)
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
