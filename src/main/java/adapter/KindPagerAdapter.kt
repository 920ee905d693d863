/*
 * Builds pages that each hold a vertical list of categories, one page per inner list in data.
 * Every bind creates a fresh CategoryAdapter for that page's list and records it in adapterList.
 * If a listener was already set, the bind also passes it down so category taps reach the caller.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.CountPageBean.ListDTO

class KindPagerAdapter( val context: Context,private  val data: List<List<ListDTO>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Grows by one on every bind, including rebinds of recycled pages, so it can hold more
     * adapters than there are pages; adapters exposes this same list read-only.
     */
    private var adapterList = ArrayList<CategoryAdapter>()
    val adapters: List<CategoryAdapter>
        get() = adapterList

    inner class KindListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = view.findViewById(R.id.item_rv)
    }

   /**
    * This is copied into each CategoryAdapter only at bind time, so setting it later does not
    * reach pages that are already bound.
    */
   lateinit var mOnItemClickListener: CategoryAdapter.OnCategoryClickListener

    fun setOnItemClickListener(listener: CategoryAdapter.OnCategoryClickListener){
        this.mOnItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is KindListViewHolder) {
            holder.recyclerView.layoutManager = LinearLayoutManager(context)
            val categoryAdapter = CategoryAdapter(context, data[position]).apply {
               adapterList.add(this)
            }
            holder.recyclerView.adapter = categoryAdapter

            if (::mOnItemClickListener.isInitialized) {
               categoryAdapter.setOnItemClickListener(mOnItemClickListener)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_vp_kind, parent, false)
        return KindListViewHolder(view)
    }
}
