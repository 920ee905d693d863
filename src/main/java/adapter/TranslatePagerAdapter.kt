package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.seltalia.anythingscan.R

/**
 * One page per text of the translation: the source text first, then the translated text. The list
 * is the caller's own, so changes to it show after notifyDataSetChanged.
 */
class TranslatePagerAdapter(private val context: Context, private val texts: ArrayList<String>) :
    PagerAdapter() {

    override fun getCount(): Int {
        return texts.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_trans_pager, container, false)
        view.findViewById<TextView>(R.id.item_tv).text = texts[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    // Pages are rebuilt on every notifyDataSetChanged, so new texts replace the old pages.
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) "原文" else "译文"
    }
}
