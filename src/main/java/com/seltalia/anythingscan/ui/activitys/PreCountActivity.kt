/*
 * Lets the user page through, crop and rotate the images passed in the launching intent, then
 * routes them to recognition, counting, translation, table extraction or printing according to the
 * entry source. readIntentData fills imageList and the two keys; setupViews builds the pager and
 * crop colours; onClick drives cropping, rotation and submission. Submission compresses a local
 * image with Luban, uploads it through UploadManager, and hands the returned remote path to
 * PreCountPresenter. The presenter reports back through the PreCountView callbacks, which stop the
 * pre_sv animation and open the matching result screen. imageList, currentPage and rotation are
 * shared by the click handlers, the crop result and the background tasks.
 */
package com.seltalia.anythingscan.ui.activitys

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.thread.PictureThreadUtils
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.common.PhotoConstant
import com.seltalia.anythingscan.common.ScanConstant
import com.seltalia.anythingscan.common.TransConstant
import com.seltalia.anythingscan.mvp.model.CountBean
import com.seltalia.anythingscan.mvp.model.ExcelImgBean
import com.seltalia.anythingscan.mvp.model.ResultCardBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.MyViewPageTransform
import com.seltalia.anythingscan.utils.BitmapUtils
import com.seltalia.anythingscan.utils.DateUtils
import com.seltalia.anythingscan.utils.PathUtils
import com.yalantis.ucrop.UCrop

import manager.UploadManager
import manager.UserManager

import presenters.PreCountPresenter

import contract.PreCountView

import adapter.PhotoAdapter

import printer.PrintHelper


import kotlinx.android.synthetic.main.activity_pre_count.*

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as both the click listener for every button and the view that PreCountPresenter reports
 * results to.
 */
class PreCountActivity : BaseActivity(), View.OnClickListener, PreCountView {


    /**
     * Image paths shown by the pager, either local file paths or remote addresses; submission may
     * shrink it to a single rotated or compressed entry.
     */
    private val imageList = ArrayList<String>()
    private val presenter = PreCountPresenter()
    /**
     * Entry source read from the intent; an empty value means plain counting and selects the
     * BODY_SEG upload source and the counting branch of submission.
     */
    private var enterSource = ""
    /**
     * Key passed to presenter.countAi on every counting request.
     */
    private var countApiKey = ""
    private var cropStyle: PictureCropParameterStyle? = null
    private var cropConfig: PictureParameterStyle? = null
    /**
     * Index of the page on screen, kept in step by the page callback and by the previous and next
     * buttons; crop and rotate act on this entry.
     */
    private var currentPage = 0
    private var adapter: PhotoAdapter? = null
    /**
     * Copy of the rotation of the last rotated page's image view, in degrees; submission compares
     * it with 0 and applies it to the first image only.
     */
    private var rotation = 0F



    /**
     * Decodes the image, rotates it by the given degrees and saves a time-stamped JPEG to the
     * cache, returning that path. It does file work, so submission runs it on an IO thread except
     * in the print branch.
     */
    private fun rotateAndCache(imgPath: String, rotation: Int): String {
        val bitmap = BitmapUtils.getBitmap(imgPath, mContext)
        val rotateBitmap = BitmapUtils.rotateBitmap(bitmap, rotation)
        val name = "IMG_ROTATE_${DateUtils.formatTime(Date())}.jpeg"
        return BitmapUtils.saveBitmap2Cache(mContext, rotateBitmap, name)
    }

    /**
     * Returns the item_iv view of the given page, or null when that page has no laid-out view, in
     * which case the rotate buttons do nothing.
     */
    private fun findItemImageView(page: Int): View? {
        // ViewPager2 keeps its pages in an internal RecyclerView that is its first child; this
        // reaches it to look up the page view by position.
        val rv = vp2_pre.getChildAt(0) as RecyclerView
        val itemView = rv.layoutManager?.findViewByPosition(page) ?: return null
        return itemView.findViewById(R.id.item_iv)
    }

    /**
     * Must run before startCrop; if cropStyle stays null the colour block in startCrop is skipped
     * and UCrop uses its own colours.
     */
    private fun initCropStyle() {
        cropConfig = PictureParameterStyle()
        val statusBarColor = ContextCompat.getColor(this, R.color.gray)
        val titleBarColor = ContextCompat.getColor(this, R.color.gray)
        val navBarColor = Color.parseColor("#393a3e")
        val cropTitleColor = ContextCompat.getColor(this, R.color.white)
        // Status and title bars share the gray colour; the font-colour flag is taken from a fresh
        // PictureParameterStyle.
        cropStyle = PictureCropParameterStyle(titleBarColor, statusBarColor, navBarColor, cropTitleColor, cropConfig!!.isChangeStatusBarFontColor)
    }

    /**
     * Opens the crop screen for the image at [path] (a file path or a content:// address). The
     * cropped copy goes to the cache and comes back at request code 1 (see onActivityResult). The
     * frame starts at 2:4, can be resized freely and dragged; the image can be scaled and rotated
     * by gestures; JPEG quality is 80; the bars take cropStyle's colours.
     */
    private fun startCrop(path: String) {
        val source = if (path.startsWith("content://")) Uri.parse(path) else Uri.fromFile(File(path))
        val target = Uri.fromFile(File(cacheDir, "CROP_${System.currentTimeMillis()}.jpeg"))
        val options = UCrop.Options().apply {
            cropStyle?.let {
                setToolbarColor(it.cropTitleBarBackgroundColor)
                setStatusBarColor(it.cropStatusBarColorPrimaryDark)
                setNavBarColor(it.cropNavBarColor)
                setToolbarWidgetColor(it.cropTitleColor)
                isOpenWhiteStatusBar(it.isChangeStatusBarFontColor)
            }
            withAspectRatio(2f, 4f)
            setFreeStyleCropEnabled(true)
            setDragFrameEnabled(true)
            setScaleEnabled(true)
            setRotateEnabled(true)
            setHideBottomControls(true)
            setCompressionQuality(80)
        }
        UCrop.of(source, target).withOptions(options).start(this, 1)
    }

    /**
     * Every button routes to onClick, which switches on the view id.
     */
    private fun bindClickListeners() {
        btn_crop.setOnClickListener(this)
        btn_flip_left.setOnClickListener(this)
        btn_flip_right.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        iv_more.setOnClickListener(this)
    }

    /**
     * Sets up the title, indicator, crop colours, pager and submit label; called once from
     * initData after the presenter is attached.
     */
    private fun setupViews() {
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        iv_left_icon.setOnClickListener {
            finish()
        }
        tv_title.text = "编辑图片"

        // With one image there is nothing to page through, so the page indicator is hidden.
        if (imageList.size == 1) {
            rl_indicator.visibility = View.GONE
        }
        initCropStyle()
        vp2_pre.apply {
            // Swiping is disabled, so pages change only through the previous and next buttons.
            isUserInputEnabled = false
            // Keeps up to 100 pages on each side built, so findItemImageView can usually find any
            // page's view for rotation.
            offscreenPageLimit = 100
            setPageTransformer(MyViewPageTransform())
            // The adapter is stored in the field so readIntentData and the crop result can call
            // notifyDataSetChanged on it.
            this@PreCountActivity.adapter = PhotoAdapter(this@PreCountActivity, imageList)
            adapter = this@PreCountActivity.adapter
            tv_indicator.text = "1/${imageList.size}"
            // The indicator shows one-based position over the total, e.g. the third of five images
            // reads 3/5.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@PreCountActivity.currentPage = position
                    tv_indicator.text = "${position + 1}/${imageList.size}"
                }
            })
        }

        // An empty entry source labels the button for counting; any other source gets the
        // finishing label.
        btn_submit.text = if (enterSource == "") "立即计数" else "完成"
    }

    /**
     * Reads IMAGE_PATH_LIST, COUNT_APIKEY and ENTER_SOURCE, defaulting the keys to empty strings;
     * onNewIntent calls it again with a new intent's extras.
     */
    override fun readIntentData(bundle: Bundle?) {
        super.readIntentData(bundle)
        bundle?.let {
            // Cleared first so a new intent replaces the old images rather than adding to them.
            imageList.clear()
            val list = it.getStringArrayList("IMAGE_PATH_LIST")
            countApiKey = it.getString("COUNT_APIKEY", "")
            enterSource = it.getString("ENTER_SOURCE", "")
            // The adapter is null until setupViews has run, so only a list read after that
            // triggers a refresh.
            list?.let {
                imageList.addAll(list)
                adapter?.notifyDataSetChanged()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pre_count
    }

    /**
     * The presenter must be attached before any button can start a request through it.
     */
    override fun initData() {
        presenter.attachView(this)
        setupViews()
        bindClickListeners()
    }

    /**
     * Stops the scan animation and closes the screen 200 ms later.
     */
    override fun onFinishScan() {
        pre_sv?.stop()
        Handler().postDelayed({
            finish()
        }, 200)
    }

    /**
     * A null result only stops the animation; otherwise the bean is passed on under
     * result_card_activity_bean.
     */
    override fun onResult(bean: ResultCardBean?) {
        pre_sv?.stop()
        bean?.let {

            Bundle().apply {
                putSerializable("result_card_activity_bean", it)
                // showType 2 picks the AI result screen; any other value picks the plain result
                // card.
                if (bean.showType == 2) {
                    openActivityWithBundle(AiResultActivity::class.java, this)
                } else openActivityWithBundle(ResultCardActivity::class.java, this)

            }
        }
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Passes the task id from the response and the image address to the table result screen.
     */
    override fun onExcelResult(data: ExcelImgBean, url: String) {
        pre_sv?.stop()
        Bundle().apply {
            putString("TASK_ID", data.results.task_id)
            putString("EXCEL_IMG", url)
            openActivityWithBundle(ExcelResultActivity::class.java, this)
        }
    }

    /**
     * Passes the whole count response to the counting screen under COUNT_DATA.
     */
    override fun onCountResult(data: CountBean) {
        pre_sv?.stop()
        Bundle().apply {
            putSerializable("COUNT_DATA", data)
            openActivityWithBundle(CountActivity::class.java, this)
        }
    }

    /**
     * A failed or cancelled crop leaves imageList unchanged; only UCrop's error code shows a
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 1 matches the one startCrop passes to UCrop from the crop handler.
                1 -> {
                    data?.let {
                        val uri = UCrop.getOutput(data)
                        // The target was built with Uri.fromFile in startCrop, so its path is a
                        // plain file path.
                        val croppedPath = uri!!.path!!
                        val newImageList = ArrayList<String>()
                        if (imageList.size > 0) {
                            // Copies the list with only the current page swapped, e.g. [a, b, c]
                            // with currentPage 1 becomes [a, cropped, c]; an empty list is left
                            // alone.
                            for (i in 0 until imageList.size) {
                                if (i == currentPage) {
                                    newImageList.add(croppedPath)
                                } else {
                                    newImageList.add(imageList[i])
                                }
                            }
                            imageList.clear()
                            imageList.addAll(newImageList)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            showToast("裁剪失败，请再试一下")
        }
    }

    /**
     * Compresses the image into the app's compress directory, then hands the compressed file to
     * recognize; a compression error stops the animation and shows a toast.
     */
    private fun compressAndRecognize(localPath: String) {
        val compressDir = PathUtils.getCompressDir(context)
        // ignoreBy(100) sets Luban's size threshold in kilobytes for compression; the filter
        // excludes empty paths and GIF files from compression.
        Luban.with(context).load(localPath).ignoreBy(100)
            .setTargetDir(compressDir.path)
            .filter { filePath -> !TextUtils.isEmpty(filePath) && !filePath.lowercase(Locale.ROOT).endsWith(".gif") }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // A null file ends the flow silently, leaving the animation running.
                override fun onSuccess(file: File?) {
                    if (file != null) {
                        recognize(file.path)
                    }
                }

                override fun onError(e: Throwable) {
                    pre_sv?.stop()
                    showToast("图片异常，请重新添加")
                }
            }).launch()
    }

    /**
     * Uploads the local image, then on success dispatches the returned remote path by entry
     * source: scan types to scanImage, table scans to imgToExcel, translation to
     * TranslateActivity, anything else to countAi.
     */
    private fun recognize(localPath: String) {
        // An empty entry source uploads under BODY_SEG; otherwise the entry source name itself is
        // the upload source.
        val source = if (enterSource == "") PhotoConstant.BODY_SEG.name else enterSource
        val uploadManager = UploadManager.getInstance()
        // UploadManager.getInstance may return null, in which case neither the upload nor the
        // listener is set up and nothing happens.
        uploadManager?.uploadImage(
            source, localPath
        )
        uploadManager?.setOnUploadListener(object : UploadManager.OnUploadListener {
            override fun onUploadSuccess(ossPath: String?) {

                // The listener's work is moved to the main thread because it shows toasts and may
                // open another screen.
                runOnUiThread {
                    if (TextUtils.isEmpty(ossPath)) {
                        showToast("图片异常，请重新添加")
                        return@runOnUiThread
                    }
                    // These sources go to scanImage. The submit handler repeats the same list,
                    // so the two must change together.
                    val isAli =
                        enterSource == ScanConstant.accurate_basic.name || enterSource == ScanConstant.advanced_general.name || enterSource == ScanConstant.vehicle_license_front.name || enterSource == ScanConstant.driving_license.name || enterSource == ScanConstant.bankcard.name || enterSource == ScanConstant.idcard_front.name
                        || enterSource == ScanConstant.idcard_back.name || enterSource == ScanConstant.vehicle_license_back.name
                    if (isAli) presenter.scanImage(ossPath!!, enterSource)
                    else if (enterSource == ScanConstant.scan_excel.name)
                        // Table scans send the fixed job name img_to_excel along with the remote
                        // path.
                        presenter.imgToExcel("img_to_excel", ossPath!!)
                    else if (enterSource == TransConstant.translation.name) {
                        // Translation opens the next screen directly, passing both the remote and
                        // the local path, with no presenter call.
                        Bundle().apply {
                            putString("image_oss_path", ossPath!!)
                            putString("image_local_path", localPath)
                            openActivityWithBundle(TranslateActivity::class.java, this)
                        }
                    } else presenter.countAi("countAi", countApiKey, ossPath!!)
                }
            }

            // The manager's error text is shown as is.
            override fun onUploadFailed(errorInfo: String) {

                runOnUiThread {
                    showToast(errorInfo)
                }
            }

        })
    }

    /**
     * Reloads the images and keys from a new intent delivered to this existing instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readIntentData(intent?.extras)
    }

    /**
     * Dispatches every button; crop and rotate act on currentPage, submission on the first image
     * or the whole list.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.iv_left_icon -> {
                finish()
            }
            //裁剪
            R.id.btn_crop -> {
                // An image counts as online when its path contains "aliyuncs.com". The current
                // page is checked, and only its entry is replaced by the downloaded copy.
                if (!imageList[currentPage].contains("aliyuncs.com")) {
                    startCrop(imageList[currentPage])
                } else {
                    //在线图片先把它加载到本地
                    PictureThreadUtils.executeByIo(object :
                        PictureThreadUtils.SimpleTask<Bitmap?>() {
                        // Runs on an IO thread: a malformed address or a failed connection yields
                        // a null bitmap, which onSuccess reports with a toast.
                        override fun doInBackground(): Bitmap? {
                            var url: URL? = null
                            try {
                                url = URL(imageList[currentPage])
                            } catch (e: MalformedURLException) {
                                e.printStackTrace()
                            }
                            var inputStream: InputStream? = null
                            var bitmap: Bitmap? = null
                            try {
                                val conn = (url ?: return null).openConnection() as HttpURLConnection
                                conn.doInput = true
                                conn.connect()
                                inputStream = conn.inputStream
                                // use closes the response stream once the bitmap is decoded.
                                bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            return bitmap
                        }

                        // Receives the downloaded bitmap; a null one only shows a toast.
                        override fun onSuccess(bitmap: Bitmap?) {
                            if (bitmap == null) {
                                showToast("图片异常，请重新添加")
                                return
                            }
                            val saveImgName = "IMG_${DateUtils.formatTime(Date())}.jpeg"
                            val imgPath = BitmapUtils.saveBitmap2Cache(
                                this@PreCountActivity,
                                bitmap,
                                saveImgName
                            )
                            // The remote address is swapped for the cached copy before cropping,
                            // so the crop result replaces a local path.
                            imageList[currentPage] = imgPath
                            startCrop(imageList[currentPage])
                        }
                    })

                }
            }
            //识别
            R.id.btn_submit -> {
                // The scan animation starts before any check; each branch below stops it when its
                // work ends or fails.
                pre_sv.play()
                // Non-VIP users get no recognition: after 3 seconds the animation stops and the
                // VIP screen opens.
                if (!UserManager.getInstance().isVip()) {
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            runOnUiThread(VipJumpTask(this@PreCountActivity))
                        }
                    }, 3000)
                    return
                }

                // These sources recognise only the first image: if it was rotated, the rotated
                // copy becomes the whole list, then it is compressed and uploaded.
                if (enterSource == TransConstant.translation.name ||
                    enterSource == ScanConstant.scan_excel.name
                    || enterSource == ScanConstant.accurate_basic.name
                    || enterSource == ScanConstant.advanced_general.name
                    || enterSource == ScanConstant.vehicle_license_front.name
                    || enterSource == ScanConstant.driving_license.name
                    || enterSource == ScanConstant.bankcard.name
                    || enterSource == ScanConstant.idcard_front.name
                    || enterSource == ScanConstant.idcard_back.name || enterSource == ScanConstant.vehicle_license_back.name
                ) {
                    if (imageList.size > 0) {
                        // Rotation here runs on the calling thread, unlike the counting branch
                        // below.
                        if (rotation != 0f) {
                            val path = rotateAndCache(imageList[0], rotation.toInt())
                            imageList.clear()
                            imageList.add(path)
                        }
                        compressAndRecognize(imageList[0])
                    }

                } else if (enterSource == ScanConstant.scan_file.name) {
                    // Printing waits 3 seconds on a Timer thread, then hops to the main thread;
                    // the first image is always re-saved with the current rotation, even 0, before
                    // printing.
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            runOnUiThread {
                                if (imageList.size > 0) {

                                    try {
                                        pre_sv.stop()

                                        // Any exception from rotating or printing is reported with
                                        // the same toast.
                                        val path = rotateAndCache(
                                            imageList[0], rotation.toInt()
                                        )
                                        imageList.clear()
                                        imageList.add(path)
                                        PrintHelper.printImage(context, imageList[0])
                                    } catch (e: Exception) {
                                        showToast("打印机不支持webp图片")

                                    }
                                }
                            }
                        }
                    }, 3000)
                } else if (enterSource == ScanConstant.scan_pdf.name) {
                    // PDF printing passes every image in the list, with no rotation applied.
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            runOnUiThread {
                                if (imageList.size > 0) {

                                    try {
                                        pre_sv.stop()
                                        // The whole list is printed; an exception shows the same
                                        // toast as the file branch.
                                        PrintHelper.printPdf(this@PreCountActivity, imageList)
                                    } catch (e: Exception) {
                                        showToast("打印机不支持webp图片")
                                    }
                                }
                            }
                        }
                    }, 3000)

                } else {
                    // Counting: four cases by rotation and by whether the first image is already
                    // online.
                    val notRotated = rotation == 0f
                    // Uses the same host check as the crop handler.
                    val isOnline = imageList[0].contains("aliyuncs.com")
                    if (notRotated) {
                        //未旋转：在线图片直接识别，本地图片先压缩上传
                        if (isOnline) {
                            // An unrotated online image is sent to countAi by its address, with no
                            // download or upload.
                            presenter.countAi("countAi", countApiKey, imageList[0])
                        } else {
                            compressAndRecognize(imageList[0])
                        }
                    } else if (isOnline) {
                        //在线图片先下载到本地，再旋转后识别
                        PictureThreadUtils.executeByIo(object :
                            PictureThreadUtils.SimpleTask<Bitmap?>() {
                            // Downloads the online image on an IO thread; any failure returns
                            // null.
                            override fun doInBackground(): Bitmap? {
                                var url: URL? = null
                                try {
                                    url = URL(imageList[0])
                                } catch (e: MalformedURLException) {
                                    e.printStackTrace()
                                }
                                var inputStream: InputStream? = null
                                var bitmap: Bitmap? = null
                                try {
                                    val conn = (url ?: return null).openConnection() as HttpURLConnection
                                    conn.doInput = true
                                    conn.connect()
                                    inputStream = conn.inputStream
                                    bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                return bitmap
                            }

                            // Saves the download to the cache, then rotates and recognises it on
                            // another IO task; a null bitmap stops the animation and shows a
                            // toast.
                            override fun onSuccess(bitmap: Bitmap?) {
                                if (bitmap == null) {
                                    pre_sv.stop()
                                    showToast("图片异常，请重新添加")
                                    return
                                }
                                val saveImgName = "IMG_${DateUtils.formatTime(Date())}.jpeg"
                                val imgPath = BitmapUtils.saveBitmap2Cache(
                                    this@PreCountActivity,
                                    bitmap,
                                    saveImgName
                                )
                                // RotateAndRecognizeTask reads the rotation field when it runs,
                                // not when it is queued.
                                PictureThreadUtils.executeByIo(RotateAndRecognizeTask(this@PreCountActivity, imgPath))
                            }
                        })
                    } else {
                        // A rotated local image is rotated in the background, becomes the only
                        // list entry, then is compressed and uploaded.
                        PictureThreadUtils.executeByIo(object :
                            PictureThreadUtils.SimpleTask<String?>() {
                            override fun doInBackground(): String? {
                                return rotateAndCache(imageList[0], rotation.toInt())
                            }

                            // A null result from the rotation task fails at the !! here.
                            override fun onSuccess(result: String?) {
                                imageList.clear()
                                imageList.add(result!!)

                                compressAndRecognize(imageList[0])
                            }
                        })

                    }
                }

            }
            //顺时针旋转90度
            R.id.btn_flip_left -> {
                // Inside apply, rotation refers to the image view's own property; the activity
                // field then copies it.
                val imageView = findItemImageView(currentPage) ?: return
                imageView.apply {
                    // Adds 90 degrees to the view, e.g. two presses from 0 give 180, which
                    // submission later applies to the file.
                    rotation += 90F
                    this@PreCountActivity.rotation = rotation
                }

            }
            //逆时针旋转90度
            R.id.btn_flip_right -> {
                // The same lookup as the other rotate button; a page without a view is ignored.
                val imageView = findItemImageView(currentPage) ?: return
                imageView.apply {
                    rotation -= 90F
                    this@PreCountActivity.rotation = rotation
                }


            }
            //上一张
            R.id.iv_back -> {
                if (currentPage != 0) {
                    // currentPage is moved here; the page callback then sets it to the same value.
                    vp2_pre.setCurrentItem(--currentPage, true)
                }
            }
            //下一张
            R.id.iv_more -> {
                // Stops at the last page, so the index never goes past imageList.size - 1.
                if (currentPage != imageList.size - 1) {
                    vp2_pre.setCurrentItem(++currentPage, true)
                }
            }
        }
    }



    /**
     * Posted to the main thread by the non-VIP timer, so stopping the animation and opening the
     * VIP screen both happen on the main thread.
     */
    private class VipJumpTask(private val activity: PreCountActivity) : Runnable {
        override fun run() {
            activity.apply {
                pre_sv.stop()
                openActivity(VipActivity::class.java)
            }

        }

    }


    /**
     * Rotates a cached download by the activity's current rotation, then makes it the only list
     * entry and sends it through compression and upload.
     */
    private class RotateAndRecognizeTask(
        private val activity: PreCountActivity,
        private val imagePath: String
    ) :
        PictureThreadUtils.SimpleTask<String>() {

        /**
         * Runs off the main thread; activity.rotation is converted to whole degrees, e.g. -90F
         * becomes -90.
         */
        override fun doInBackground(): String? {
            return activity.rotateAndCache(imagePath, activity.rotation.toInt())
        }

        /**
         * The rotated copy replaces the whole list, so recognition always uses entry 0.
         */
        override fun onSuccess(result: String?) {

            activity.apply {
                imageList.clear()
                imageList.add(result!!)
                compressAndRecognize(imageList[0])
            }
        }

    }

}
