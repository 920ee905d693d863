package com.seltalia.anythingscan.ui.widgets.bottomDialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.TranslateAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.TranslateBean

/**
 * The language list of the translate screen (layout dialog_translate): a bottom sheet listing
 * [setData]'s languages through TranslateAdapter. A tap goes to the item listener and the sheet
 * stays open, so [setData] can show the new choice; closing the sheet calls the dismiss listener.
 */
class TransBottomSheetDialog : BottomSheetDialogFragment() {
    private var data: ArrayList<TranslateBean.ListBean> = ArrayList()
    private var itemClickListener: TranslateAdapter.OnItemClickListener? = null
    private var dismissListener: OnDialogDismissListener? = null
    private var recyclerView: RecyclerView? = null
    private var shownData: List<TranslateBean.ListBean>? = null

    interface OnDialogDismissListener {
        fun onDialogDismiss()
    }

    fun setOnItemClickListener(listener: TranslateAdapter.OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnDialogDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    /** Sets the languages to list; while the sheet is shown, the list is redrawn. */
    fun setData(data: ArrayList<TranslateBean.ListBean>) {
        this.data = data
        recyclerView?.let { bind(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_translate, container, false)
        val list = view.findViewById<RecyclerView>(R.id.dialog_recy)
        list.layoutManager = LinearLayoutManager(requireContext())
        recyclerView = list
        bind(list)
        return view
    }

    override fun onDestroyView() {
        recyclerView = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The sheet is also dismissed when its screen closes; only a real close is reported.
        if (activity?.isFinishing == false) dismissListener?.onDialogDismiss()
    }

    private fun bind(list: RecyclerView) {
        // The same list again (a new choice was ticked) is redrawn in place, keeping the scroll.
        val shown = list.adapter
        if (shown != null && shownData === data) {
            shown.notifyDataSetChanged()
            return
        }
        shownData = data
        val adapter = TranslateAdapter(data)
        itemClickListener?.let { adapter.setOnItemClickListener(it) }
        list.adapter = adapter
    }
}
