/*
 * Shows an image passed in the intent extras and asks TranslatePresenter to translate it between
 * two language codes, mFromLg and mToLg, showing the result in a tabbed ViewPager whose titles
 * come from the result. The user changes a language by tapping a label, which opens a bottom sheet
 * backed by one of two in-memory lists; each dismissal of that sheet sends a new request. The
 * exchange button slides the two labels past each other, then swaps the view references, the codes
 * and the swapped flag before requesting again. initContent expects readIntentExtras to have set
 * oss already, and onoffTrans needs initLanguageViews to have run, because the codes are lateinit.
 */
package com.seltalia.anythingscan.ui.activitys

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.common.TransConstant
import com.seltalia.anythingscan.mvp.model.TranslateBean
import com.seltalia.anythingscan.mvp.model.TranslateResult
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.bottomDialog.TransBottomSheetDialog
import manager.UserManager
import presenter.TranslatePresenter
import contract.TranslateView
import adapter.TranslateAdapter
import adapter.TranslatePagerAdapter
import click.ClickUtils

/**
 * The activity is its own listener for clicks, sheet item picks and sheet dismissal, and it
 * receives the presenter's callbacks through TranslateView.
 */
class TranslateActivity : BaseActivity(), TranslateView, View.OnClickListener,
    TranslateAdapter.OnItemClickListener, TransBottomSheetDialog.OnDialogDismissListener {
    /**
     * Set just before a sheet opens; true means the sheet shows mFromDatas, false means mToDatas.
     */
    private var showingFromList: Boolean = true
    private val translatePresenter: TranslatePresenter by lazy { TranslatePresenter() }
    private lateinit var leftTv: TextView
    private lateinit var rightTv: TextView
    private val mFromDatas = ArrayList<TranslateBean.ListBean>()
    private val mToDatas = ArrayList<TranslateBean.ListBean>()
    /**
     * True after an odd number of finished swap animations, when the view with id left_tv sits on
     * the right and holds the target language.
     */
    private var swapped: Boolean = false
    /**
     * The pager adapter holds this same list, so it stays empty until the first result arrives and
     * then always holds two entries: source title and target title.
     */
    private val listTitle = ArrayList<String>()
    /**
     * Both animators stay null until the first onWindowFocusChanged call builds them.
     */
    private var animatorLeft: ValueAnimator? = null
    private var animatorRight: ValueAnimator? = null
    /**
     * Screen x coordinates of the labels, refreshed each time the animators are rebuilt.
     */
    private var absoluteXLeft = 0
    private var absoluteXRight = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pagerAdapter: TranslatePagerAdapter? = null

    /**
     * Reads whatever views leftTv and rightTv point to now; after a swap the references have been
     * exchanged, so absoluteXLeft is still the position of the view on the left.
     */
    private fun readLabelPositions() {
        val leftLocation = IntArray(2)
        leftTv.getLocationOnScreen(leftLocation)
        val rightLocation = IntArray(2)
        rightTv.getLocationOnScreen(rightLocation)
        absoluteXLeft = leftLocation[0]
        absoluteXRight = rightLocation[0]
    }

    /**
     * Both lists parse the same nine entries and differ only in the checked flag; this runs once
     * from initContent, so addAll never duplicates entries.
     */
    private fun initLanguageData() {
        // The default checked entries (en here, zh in the target list) match the defaults set in
        // initLanguageViews.
        val fromData: TranslateBean = Gson().fromJson(
            "{\"list\":[{\"name\":\"zh\",\"value\":\"中文\",\"checked\":false},{\"name\":\"en\",\"value\":\"英文\",\"checked\":true},{\"name\":\"jp\",\"value\":\"日语\",\"checked\":false},{\"name\":\"kor\",\"value\":\"韩语\",\"checked\":false},{\"name\":\"pt\",\"value\":\"葡萄牙语\",\"checked\":false},{\"name\":\"fra\",\"value\":\"法语\",\"checked\":false},{\"name\":\"de\",\"value\":\"德语\",\"checked\":false},{\"name\":\"it\",\"value\":\"意大利语\",\"checked\":false},{\"name\":\"ru\",\"value\":\"俄语\",\"checked\":false}]}",
            TranslateBean::class.java
        )
        val toData: TranslateBean = Gson().fromJson(
            "{\"list\":[{\"name\":\"zh\",\"value\":\"中文\",\"checked\":true},{\"name\":\"en\",\"value\":\"英文\",\"checked\":false},{\"name\":\"jp\",\"value\":\"日语\",\"checked\":false},{\"name\":\"kor\",\"value\":\"韩语\",\"checked\":false},{\"name\":\"pt\",\"value\":\"葡萄牙语\",\"checked\":false},{\"name\":\"fra\",\"value\":\"法语\",\"checked\":false},{\"name\":\"de\",\"value\":\"德语\",\"checked\":false},{\"name\":\"it\",\"value\":\"意大利语\",\"checked\":false},{\"name\":\"ru\",\"value\":\"俄语\",\"checked\":false}]}",
            TranslateBean::class.java
        )
        // Separate object lists, so checking an entry in one list never changes the other.
        mFromDatas.addAll(fromData.list)
        mToDatas.addAll(toData.list)
    }

    private fun initListener() {
        findViewById<View>(R.id.btn_exchange).setOnClickListener(this)
        findViewById<View>(R.id.left_tv).setOnClickListener(this)
        findViewById<View>(R.id.right_tv).setOnClickListener(this)
        findViewById<View>(R.id.iv_next).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Must run before anything else touches leftTv or rightTv; it also sets the default pair, from
     * en to zh.
     */
    private fun initLanguageViews() {
        leftTv = findViewById(R.id.left_tv)
        rightTv = findViewById(R.id.right_tv)
        mFromLg = TransConstant.en.name
        mToLg = TransConstant.zh.name
        leftTv.text = TransConstant.en.value
        rightTv.text = TransConstant.zh.value
        findViewById<RelativeLayout>(R.id.containerTran).setBackgroundColor(Color.BLACK)
        // listTitle is still empty here; showTranslateResult fills it and notifies this adapter.
        pagerAdapter = TranslatePagerAdapter(this, listTitle)
        findViewById<ViewPager>(R.id.trans_vp).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.trans_vp))
    }

    /**
     * Called from initContent, on sheet dismissal and after each swap. A non-VIP user is sent to
     * VipActivity and this screen closes; otherwise the request uses the current codes. oss!!
     * holds because initContent returns early when oss is empty.
     */
    private fun onoffTrans() {
        if (!UserManager.getInstance().isVip()) {
            finish()
            navigateTo(
                VipActivity::class.java
            )
        } else {
            translatePresenter.translate(
                mFromLg,
                mToLg, oss!!
            )
        }
    }

    private fun showLanguageMode() {
        // Index 1 is the target-language tab; before two titles exist getTabAt returns null and
        // the ?. skips the select.
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)?.select()
        // Rebuilds the labels from the stored codes, so the text matches the pair that was
        // actually requested.
        leftTv.text = TransConstant.valueOf(mFromLg).value
        rightTv.text = TransConstant.valueOf(mToLg).value
    }

    private var transData: TranslateResult? = null
    private var oss: String? = null
    private var imgUrl: String? = null
    private lateinit var mFromLg: String
    private lateinit var mToLg: String
    /**
     * oss and imgUrl read the same extra: oss goes to the presenter and imgUrl to Glide for
     * display.
     */
    override fun readIntentExtras(extras: Bundle?) {
        super.readIntentExtras(extras)
        if (extras != null) {
            oss = extras.getString("image_oss_path")
            imgUrl = extras.getString("image_oss_path")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_translate
    }

    override fun needsToolbar(): Boolean {
        return false
    }

    /**
     * attachView comes first so the presenter's callbacks can reach this screen; a null or empty
     * oss shows a toast and closes the screen before any view setup.
     */
    override fun initContent() {
        translatePresenter.attachView(this)
        if (TextUtils.isEmpty(oss)) {
            showToast("网络出小差儿了~")
            finish()
            return
        }
        // initLanguageViews must run before onoffTrans, because it sets the lateinit mFromLg and
        // mToLg that the request reads.
        initLanguageViews()
        initLanguageData()
        initListener()
        Glide.with(this).load(imgUrl).into(findViewById<ImageView>(R.id.img_trans))
        // Posting delays the first request until initContent has returned.
        mainHandler.post {
            onoffTrans()
        }
    }

    /**
     * Single selection: only the picked index stays checked. Example: with the from-list shown,
     * swapped false and position 2, mFromLg becomes mFromDatas[2].name and leftTv shows its value.
     * The request itself waits until the sheet is dismissed.
     */
    override fun onItemClick(position: Int) {
        if (showingFromList) {
            for (i in mFromDatas.indices) {
                mFromDatas[i].isChecked = position == i
            }
            // When swapped is true the two views have swapped places, so the view that opens the
            // from-list now shows the target language. Its pick then sets mToLg.
            if (swapped) {
                mToLg = mFromDatas[position].name
                rightTv.text = mFromDatas[position].value
            } else {
                mFromLg = mFromDatas[position].name
                leftTv.text = mFromDatas[position].value
            }
            // Passing the list back lets the sheet redraw its check marks.
            bottomSheetDialog?.setData(mFromDatas)
        } else {
            for (i in mToDatas.indices) {
                mToDatas[i].isChecked = position == i
            }
            if (swapped) {
                mFromLg = mToDatas[position].name
                leftTv.text = mToDatas[position].value
            } else {
                mToLg = mToDatas[position].name
                rightTv.text = mToDatas[position].value
            }
            bottomSheetDialog?.setData(mToDatas)
        }
    }

    private var bottomSheetDialog: TransBottomSheetDialog? = null
    override fun onClick(v: View?) {
        // Taps that ClickUtils treats as too fast are ignored.
        if (ClickUtils.isFastClick(v)) return
        when (v?.id) {
            R.id.left_tv -> {
                // A new sheet is made on every tap and replaces the previous reference, so
                // onItemClick only updates the latest sheet.
                bottomSheetDialog = TransBottomSheetDialog()
                bottomSheetDialog!!.setOnItemClickListener(this)
                bottomSheetDialog!!.setOnDialogDismissListener(this)
                // showingFromList records which list the dialog shows, so onItemClick knows which
                // list `position` indexes.
                showingFromList = true
                if (!bottomSheetDialog!!.isAdded && !bottomSheetDialog!!.isVisible && !bottomSheetDialog!!.isRemoving) {
                    bottomSheetDialog!!.setData(mFromDatas)
                    bottomSheetDialog!!.show(
                        supportFragmentManager,
                        TranslateActivity::class.java.simpleName
                    )
                }
            }
            R.id.right_tv -> {
                bottomSheetDialog = TransBottomSheetDialog()
                bottomSheetDialog!!.setOnItemClickListener(this)
                bottomSheetDialog!!.setOnDialogDismissListener(this)
                showingFromList = false
                if (!bottomSheetDialog!!.isAdded && !bottomSheetDialog!!.isVisible && !bottomSheetDialog!!.isRemoving) {
                    bottomSheetDialog!!.setData(mToDatas)
                    bottomSheetDialog!!.show(
                        supportFragmentManager,
                        TranslateActivity::class.java.simpleName
                    )
                }
            }
            R.id.iv_next -> {
                // Nothing happens until a result has arrived; the whole result is passed on as a
                // Serializable extra.
                if (transData != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("translate_data", transData)
                    navigateToWithBundle(TranslateDetailActivity::class.java, bundle)
                }
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_exchange -> {
                if (animatorLeft?.isRunning!! && animatorRight?.isRunning!!) return
                // Both animators start together; only the right one's end listener performs the
                // swap, so the swap runs once per press.
                animatorLeft?.start()
                animatorRight?.start()
            }
        }
    }

    /**
     * Detaching stops the presenter from calling back into this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        translatePresenter.detachView()
    }

    /**
     * Every dismissal sends a new request, even if no language was changed.
     */
    override fun onDialogDismiss() {
        //关闭dialog重新请求翻译
        runOnUiThread {
            onoffTrans()
        }
    }

    /**
     * The result is kept for the detail screen, and its from and to fields become the two tab
     * titles.
     */
    override fun showTranslateResult(data: TranslateResult) {
        hideLoading()
        transData = data
        listTitle.clear()
        listTitle.add(data.from)
        listTitle.add(data.to)
        pagerAdapter?.notifyDataSetChanged()
        // Posted so that the tab selection and label reset run after the current callback has
        // returned.
        mainHandler.post {
            showLanguageMode()
        }
    }

    /**
     * The screen closes 200 ms later, and meanwhile the labels are rebuilt from the current codes.
     */
    override fun showError() {
        hideLoading()
        Handler().postDelayed({
            finish()
        }, 200)
        leftTv.text = TransConstant.valueOf(mFromLg).value
        rightTv.text = TransConstant.valueOf(mToLg).value
    }

    /**
     * Fresh animators are built on every focus change from the current label positions. Example:
     * left at x=100 and right at x=500 gives a distance of 400, so leftTv moves from 100 to 500
     * and rightTv moves from 500 to 100.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        readLabelPositions()
        val distance = absoluteXRight - absoluteXLeft
        // The end value is the same as distance, so both views travel the same number of pixels in
        // opposite directions.
        val leftTvAnimator = ValueAnimator.ofInt(0, absoluteXRight - absoluteXLeft)
        leftTvAnimator.duration = 500
        animatorLeft = leftTvAnimator
        leftTvAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // Set as x (a translation), so a later layout pass keeps the view where it went.
            leftTv.x = (absoluteXLeft + value).toFloat()
        }
        val rightTvAnimator = ValueAnimator.ofInt(0, distance)
        rightTvAnimator.duration = 500
        animatorRight = rightTvAnimator
        rightTvAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // The right view moves left by the same animated amount the left view moves right, so
            // both arrive at the same moment.
            rightTv.x = (absoluteXRight - value).toFloat()
        }
        rightTvAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The views have traded places, so the references are swapped to keep leftTv on the
            // view now at the left. swapped is flipped so onItemClick can map the fixed view ids to
            // the right language. The codes are swapped to match, and then the translation is
            // requested again.
            override fun onAnimationEnd(animation: Animator) {
                val temp: TextView = leftTv
                leftTv = rightTv
                rightTv = temp
                swapped = !swapped
                val tempKey = mFromLg
                mFromLg = mToLg
                mToLg = tempKey
                runOnUiThread {
                    onoffTrans()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    companion object
}
