/*
 * Runs a camera screen where the user picks a recognition mode, then takes a photo with CameraX or
 * picks images from the gallery, and passes the file paths to the next screen in a Bundle.
 * initViews asks for camera and storage permission; once granted, initCamera creates a
 * single-thread executor and fetches the camera provider, whose listener binds preview and capture
 * to this activity's lifecycle. imageType is the shared state: the mode selector, the card popup
 * and the switch button write it, while capture, gallery options and result routing read it. In
 * PDF mode captured paths collect in pdfImagePaths behind a fly-in animation until the thumbnail
 * is tapped; other modes launch the next screen at once.
 */
package com.seltalia.anythingscan.ui.activitys

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.common.util.concurrent.ListenableFuture
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.common.ScanConstant
import com.seltalia.anythingscan.common.TransConstant
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.ui.widgets.AlphaTextView
import com.seltalia.anythingscan.ui.widgets.horizontalScrollView.AutoCenterHorizontalScrollView
import com.seltalia.anythingscan.ui.widgets.horizontalScrollView.HorizontalAdapter
import com.seltalia.anythingscan.utils.DateUtils
import com.seltalia.anythingscan.utils.DimensionUtils
import com.seltalia.anythingscan.utils.LogUtils
import com.seltalia.anythingscan.utils.PathUtils
import com.seltalia.anythingscan.utils.PictureEngine
import com.tbruyelle.rxpermissions.RxPermissions
import com.yalantis.ucrop.UCrop

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import click.ClickUtils
import helper.ImageLoadHelper
import popup.CommonPopupWindow

class CameraActivity : BaseActivity(), View.OnClickListener {

    /**
     * View references filled in initViews; they stay nullable, so every use goes through a safe
     * call.
     */
    private var tvTake: ImageView? = null
    private var tvAlbum: ImageView? = null
    private var tvSwitchBack: TextView? = null
    private var ivAnimPre: ImageView? = null
    private var ivPrePic: ImageView? = null
    private var ivPrePdf: ImageView? = null
    private var rlPrePdf: RelativeLayout? = null
    private var tvPrePdf: TextView? = null
    private var tvPop: TextView? = null

    /**
     * Kept as a field so the popup's item listener, built after the window, can dismiss it.
     */
    private var popupWindow: CommonPopupWindow? = null
    // 当前识别类型
    private var imageType: String? = null

    //动画起点和终点坐标的偏移量
    private var offsetX: Int = -1
    private var offsetY: Int = -1

    /**
     * Set in initViews before any tap can reach openPictureSelector, which reads it.
     */
    private lateinit var windowAnimationStyle: PictureWindowAnimationStyle
    /**
     * cropConfig is built in initCropStyle, which reads its status-bar font flag when creating
     * cropStyle.
     */
    private var cropConfig: PictureParameterStyle? = null
    private var cropStyle: PictureCropParameterStyle? = null

    // 用于管理相机提供者的Future
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Created once in bindCameraUseCases and kept across rebinds; it stays null until the provider
     * listener has run, which is why takePicture is called through a safe call.
     */
    private var imageCapture: ImageCapture? = null

    private var camera: Camera? = null
    /**
     * Thread on which takePicture delivers its callbacks. Together with cameraProviderFuture, a
     * non-null value serves as the "camera is initialised" check used in several places.
     */
    private var cameraExecutor: ExecutorService? = null

    /**
     * Photos captured in PDF mode, at most 20. resetPreviewViews clears it on every mode change,
     * and tapping the thumbnail passes this same list to PreCountActivity.
     */
    private var pdfImagePaths = ArrayList<String>()

    /**
     * Lazy, so findViewById runs on first access from bindCameraUseCases, after the layout has
     * been set.
     */
    private val previewView: PreviewView by lazy { findViewById(R.id.previewView) }

// 绑定相机用例
private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        // Binds a preview feeding previewView and an ImageCapture, both on the back lens, to this
        // activity. It runs from the provider listener on the main executor.
        val preview = Preview.Builder().build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview.setSurfaceProvider(previewView.surfaceProvider)

        // 初始化 ImageCapture
        if (imageCapture == null) {
            // Built only when absent, so a second bind reuses the same capture instance; auto
            // flash, fixed ROTATION_0 and the low-latency mode apply to every shot.
            imageCapture = ImageCapture.Builder()
                .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                .setTargetRotation(Surface.ROTATION_0)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()
        }

        // bindToLifecycle starts and stops the camera with this activity's lifecycle; the returned
        // Camera is kept in the field.
        camera = cameraProvider.bindToLifecycle(
            this,
            cameraSelector,
            imageCapture,
            preview
        )
    }

    private fun openPictureSelector() {
       // If the camera is not initialised, this starts initialisation and shows a retry toast, but
       // the gallery still opens below, because choosing a picture does not need the camera.
       if (cameraProviderFuture == null || cameraExecutor == null) {
           initCamera()
           showToast("出了点小差错儿~ 请再试一边")
       }
        // Cropping, zoom animation, scaling and the drag frame all follow this flag; they are on
        // only for id_photo and translation.
        val cropEnabled = imageType == ScanConstant.id_photo.name || imageType == TransConstant.translation.name
        // Results come back to onActivityResult with CHOOSE_REQUEST. For example, with imageType
        // scan_pdf the picker allows 20 images in MULTIPLE mode with cropping off; every other
        // type gets SINGLE with a limit of 1.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_WeChat_style).isWeChatStyle(true).isCamera(false).isZoomAnim(cropEnabled)
            .isEnableCrop(cropEnabled).setPictureWindowAnimationStyle(windowAnimationStyle).cutOutQuality(80).freeStyleCropEnabled(true).scaleEnabled(cropEnabled)
            .rotateEnabled(false).isDragFrame(cropEnabled).withAspectRatio(2, 4).isCompress(true).compressFocusAlpha(false).maxSelectNum(if (imageType.equals(ScanConstant.scan_pdf.name)) 20 else 1)
            .minimumCompressSize(200).compressQuality(60).synOrAsy(true).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .selectionMode(if (imageType.equals(ScanConstant.scan_pdf.name)) PictureConfig.MULTIPLE else PictureConfig.SINGLE)
            .imageEngine(PictureEngine.create()).forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun restoreState(bundle: Bundle?) {
        // Reads the mode passed in as IMAGE_TYPE, falling back to advanced_general when the key is
        // absent. A null bundle leaves imageType null, which then matches no branch in
        // updateScanTypeUi.
        super.restoreState(bundle)
        bundle?.let {
            imageType = it.getString(
                "IMAGE_TYPE",
                ScanConstant.advanced_general.name
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_main_camera

    private fun requestCameraPermissions() {
        // Asks for camera and storage together; the result arrives asynchronously, so the camera
        // may not be bound yet when the user first taps capture.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    // The guard keeps a repeated grant from creating a second executor or
                    // provider.
                    if (cameraProviderFuture == null || cameraExecutor == null) initCamera()
                } else {
                    showMissingPermissionTip("照相、存储")
                }
            }
    }

    override fun initViews() {

        // Views are looked up first because the listeners, updateScanTypeUi and the popup below
        // all use them.
        tvTake = findViewById(R.id.tv_take_photo)
        tvAlbum = findViewById(R.id.tv_album)
        tvSwitchBack = findViewById(R.id.tv_card_switch)
        ivAnimPre = findViewById(R.id.iv_anim_pre)
        ivPrePic = findViewById(R.id.iv_pic_pre)
        ivPrePdf = findViewById(R.id.iv_root_pdf)
        rlPrePdf = findViewById(R.id.rl_root_pdf)
        tvPrePdf = findViewById(R.id.tv_pre_count)
        tvPop = findViewById(R.id.tv_pop)


        val arrowDown: Drawable? = ContextCompat.getDrawable(this, R.mipmap.ic_pop_down)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the arrow has no size; here it is 36×36 pixels.
        arrowDown?.setBounds(0, 0, 36, 36)
        tvPop?.setCompoundDrawables(null, null, arrowDown, null)
        tvPop?.setOnClickListener {
            showCardTypePopup()
        }

        findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(Color.BLACK)
        findViewById<AutoCenterHorizontalScrollView>(R.id.achs).setBackgroundColor(Color.BLACK)


        requestCameraPermissions()

        windowAnimationStyle = PictureWindowAnimationStyle()
        windowAnimationStyle.ofAllAnimation(
            com.luck.picture.lib.R.anim.picture_anim_up_in,
            com.luck.picture.lib.R.anim.picture_anim_down_out
        )

        // Order matters: initScanTypes calls updateScanTypeUi, which writes into tvSwitchBack and
        // the hint view found above.
        initScanTypes()
        initCropStyle()
        setClickListeners()
    }

    private fun initCropStyle() {
        // The crop colours come from app resources, except the navigation bar, which is a fixed
        // colour.
        cropConfig = PictureParameterStyle()
        val cropTitleBarBgColor = ContextCompat.getColor(this, R.color.gray)
        val cropStatusBarColor = ContextCompat.getColor(this, R.color.gray)
        val cropNavBarColor = Color.parseColor("#393a3e")
        val cropTitleColor = ContextCompat.getColor(this, R.color.white)
        cropStyle = PictureCropParameterStyle(
            cropTitleBarBgColor,
            cropStatusBarColor,
            cropNavBarColor,
            cropTitleColor,
            cropConfig!!.isChangeStatusBarFontColor
        )
    }


    private fun initCamera() {
        // 初始化相机执行器
       if (cameraExecutor == null) {
           cameraExecutor = Executors.newSingleThreadExecutor()
       }
        // 初始化相机提供者
        if (cameraProviderFuture == null) {
            // A local val shadows the field so the listener lambda captures a non-null future.
            val cameraProviderFuture = ProcessCameraProvider.getInstance(mContext)
            this.cameraProviderFuture = cameraProviderFuture

            // The listener runs on the main executor once the provider is ready, so get() returns
            // without blocking and binding happens on the main thread.
            cameraProviderFuture.addListener(
                {
                    bindCameraUseCases(cameraProviderFuture.get())
                },
                ContextCompat.getMainExecutor(mContext)
            )
    } }

    private fun setClickListeners() {
        // Back finishes the activity directly; capture, album, side switch and the PDF thumbnail
        // all go through onClick.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        tvTake?.setOnClickListener(this)
        tvAlbum?.setOnClickListener(this)
        tvSwitchBack?.setOnClickListener(this)

        rlPrePdf?.setOnClickListener(this)
    }

    private fun initScanTypes() {
        // The order of these eight labels defines positions 0–7, which onSelectChange maps to
        // imageType and updateScanTypeUi maps back.
        val sampleList = arrayListOf("万能识图", "证件扫描", "拍照翻译", "文件扫描",
            "文字识别", "表格识别", "图片转PDF", "测量面积")
        val horizontalAdapter = HorizontalAdapter(mContext, sampleList)
        findViewById<AutoCenterHorizontalScrollView>(R.id.achs).setAdapter(horizontalAdapter)

        // Syncs the selector with an imageType restored from the bundle before the change listener
        // is attached.
        updateScanTypeUi()
        findViewById<AutoCenterHorizontalScrollView>(R.id.achs).setOnSelectChangeListener(object :
            AutoCenterHorizontalScrollView.onSelectChangeListener {
                override fun onSelectChange(position: Int) {
                    // Every change first hides the side switch and the card popup trigger, shows
                    // the title, and clears PDF state, before the chosen position adjusts them.
                    tvSwitchBack?.visibility = View.GONE
                    val hintText = getString(R.string.scan_toast_normal)
                    tvPop?.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE

                    // Discards captured PDF pages on any mode change; for example, three pages
                    // shot in position 6 are dropped when the user moves to position 0.
                    resetPreviewViews()
                    when (position) {
                        0 -> {
                            imageType = ScanConstant.advanced_general.name
                        }
                        1 -> {
                            // Card mode swaps the title for the popup trigger and defaults to the
                            // ID-card front. It returns early because it has already set the hint.
                            tvPop?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_title).visibility = View.GONE

                            imageType = ScanConstant.idcard_front.name
                            tvSwitchBack?.visibility = View.VISIBLE
                            findViewById<AlphaTextView>(R.id.atv).setText(hintText)
                            tvSwitchBack?.text = "切换到国徽页"
                            return
                        }
                        2 -> {
                            imageType = TransConstant.translation.name
                        }
                        3 -> {
                            findViewById<AlphaTextView>(R.id.atv).setText(hintText)
                            imageType = ScanConstant.scan_file.name
                            // Returns after setting the hint itself, the same as the shared line
                            // at the end; an unknown position returns without touching the hint.
                            return
                        }
                        4 -> {
                            imageType = ScanConstant.accurate_basic.name
                        }
                        5 -> {
                            imageType = ScanConstant.scan_excel.name
                        }

                        6 -> {
                            imageType = ScanConstant.scan_pdf.name
                        }
                        7 -> {
                            imageType = ScanConstant.scan_area.name
                        }
                        else -> return
                    }
                    findViewById<AlphaTextView>(R.id.atv).setText(hintText)
                }
            })
    }

    // 根据当前识别类型同步选中项和提示文字
    private fun updateScanTypeUi() {
        // Maps imageType back to a selector index. All four card types shown here select position
        // 1, and the two with a second side also show the switch button. Types not listed, such as
        // the back sides, and null select nothing.
        val achs = findViewById<AutoCenterHorizontalScrollView>(R.id.achs)
        when (imageType) {
            ScanConstant.advanced_general.name -> {
                findViewById<AlphaTextView>(R.id.atv).setText(getString(R.string.scan_toast_normal))
                achs.setCurrentIndex(0)
            }
            ScanConstant.vehicle_license_front.name -> {
                tvSwitchBack?.visibility = View.VISIBLE
                tvSwitchBack?.text = "切换到副页"
                findViewById<AlphaTextView>(R.id.atv).setText(getString(R.string.scan_toast_normal))
                achs.setCurrentIndex(1)
            }
            ScanConstant.driving_license.name, ScanConstant.bankcard.name -> {
                findViewById<AlphaTextView>(R.id.atv).setText(getString(R.string.scan_toast_normal))
                achs.setCurrentIndex(1)
            }
            ScanConstant.idcard_front.name -> {
                tvSwitchBack?.visibility = View.VISIBLE
                tvSwitchBack?.text = "切换到国徽页"
                findViewById<AlphaTextView>(R.id.atv).setText(getString(R.string.scan_toast_normal))
                achs.setCurrentIndex(1)
            }
            TransConstant.translation.name -> {
                findViewById<AlphaTextView>(R.id.atv).setText(getString(R.string.scan_toast_normal))
                achs.setCurrentIndex(2)
            }
            ScanConstant.scan_file.name -> achs.setCurrentIndex(3)
            ScanConstant.accurate_basic.name -> achs.setCurrentIndex(4)
            ScanConstant.scan_excel.name -> achs.setCurrentIndex(5)
            ScanConstant.scan_pdf.name -> achs.setCurrentIndex(6)
            ScanConstant.scan_area.name -> achs.setCurrentIndex(7)
        }
    }


    /**
     * Returns the PDF capture state to empty: the list is cleared, the thumbnail and count are
     * hidden, and the album button is shown again in their place.
     */
    fun resetPreviewViews() {
        pdfImagePaths.clear()
        rlPrePdf?.visibility = View.GONE
        ivPrePdf?.visibility = View.GONE
        tvAlbum?.visibility = View.VISIBLE
    }

    override fun isImmersiveStatusBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for CHOOSE_REQUEST is routed on. scan_area sends the first path to
        // MeasureAreaActivity without ENTER_SOURCE; scan_pdf sends every selected path; every
        // other mode sends one path plus imageType as ENTER_SOURCE.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // The first pick is the only one in SINGLE mode; scan_pdf reads the whole list
                    // instead.
                    val media = selectList[0]
                    val bundle = Bundle()
                    if (imageType == ScanConstant.scan_area.name) {
                        bundle.putStringArrayList(
                            "IMAGE_PATH_LIST",
                            arrayListOf(media.path)
                        )
                        launchActivity(MeasureAreaActivity::class.java, bundle)
                        return
                    }
                    if (imageType == ScanConstant.scan_pdf.name) {
                        val pdfPaths = ArrayList<String>()
                        selectList.forEach {
                            pdfPaths.add(it.path)
                        }
                        bundle.putStringArrayList("IMAGE_PATH_LIST", pdfPaths)
                        bundle.putString("ENTER_SOURCE", ScanConstant.scan_pdf.name)
                    } else {
                        // A crop made in the picker (ID photo and translation) goes on in place of the original.
                        bundle.putStringArrayList("IMAGE_PATH_LIST", arrayListOf(if (media.isCut) media.cutPath else media.path))
                        bundle.putString("ENTER_SOURCE", imageType)
                    }
                    launchActivity(PreCountActivity::class.java, bundle)
                }
            }
            // This branch checks resultCode, not requestCode, so any request that returns
            // UCrop.RESULT_ERROR shows the crop-failure toast.
            UCrop.RESULT_ERROR -> {
                showToast("裁剪失败，请再试一下")
            }
        }
    }


    override fun onClick(view: View?) {
        // Repeated taps within the fast-click window are dropped before any permission request
        // starts.
        if (ClickUtils.isFastClick(view)) return
        when(view?.id) {
            R.id.tv_take_photo -> {
                // Permissions are requested again on each tap, so a grant given here also lets the
                // camera start up.
                RxPermissions(this)
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe { granted: Boolean ->
                        if (granted) {
                                    // When the camera is not yet initialised, this tap only starts
                                    // it and asks for a retry; the capture happens on a later tap.
                                    if (cameraProviderFuture == null || cameraExecutor == null) {
                                        initCamera()
                                        showToast("出了点小差错儿~ 请再试一边")
                                    } else {

                                        // 创建拍照文件
                                        val imageName = "${DateUtils.format(Date())}"
                                        // The file is named from the formatted current time and
                                        // placed in the app's image directory as .jpeg.
                                        val photoFile = File(PathUtils.getImageDir(mContext), "$imageName.jpeg")

                                        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
                                            .build()

                                        // Callbacks run on cameraExecutor rather than the main
                                        // thread, which is why the PDF branch hops to the UI
                                        // thread.
                                        imageCapture?.takePicture(
                                            outputOptions,
                                            cameraExecutor!!,
                                            object : ImageCapture.OnImageSavedCallback {
                                                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                                                    // 返回拍摄的图片文件路径
                                                    val savedPath = photoFile.path

                                                    // 后续处理逻辑
                                                    val bundle = Bundle()
                                                    if(imageType == ScanConstant.scan_pdf.name) {
                                                        // 处理 PDF 图片添加: on the main thread, where the list is also cleared and read
                                                        runOnUiThread {
                                                            // Checked on the UI thread, where resetPreviewViews
                                                            // also clears the list. With 20 pages already, the
                                                            // 21st shot is saved to disk but not added; this
                                                            // matches the picker's PDF limit of 20.
                                                            if (pdfImagePaths.size >= 20) {
                                                                showToast("最多可拍摄20张图片")
                                                                return@runOnUiThread
                                                            }
                                                            pdfImagePaths.add(savedPath)
                                                            startPreviewAnimation(savedPath)
                                                        }

                                                    } else {
                                                        // Area measurement gets only the path list, with no
                                                        // ENTER_SOURCE; the return leaves onImageSaved.
                                                        if (imageType == ScanConstant.scan_area.name) {
                                                            bundle.putStringArrayList(
                                                                "IMAGE_PATH_LIST",
                                                                arrayListOf(savedPath)
                                                            )
                                                            launchActivity(MeasureAreaActivity::class.java, bundle)
                                                            return
                                                        }
                                                        bundle.putStringArrayList(
                                                            "IMAGE_PATH_LIST",
                                                            arrayListOf(savedPath)
                                                        )
                                                        bundle.putString("ENTER_SOURCE", imageType)
                                                        launchActivity(PreCountActivity::class.java, bundle)
                                                    }
                                                }

                                                override fun onError(exception: ImageCaptureException) {
                                                    // A failed capture falls back to the gallery picker
                                                    // so the user can still supply an image; the
                                                    // exception is then logged.
                                                    openPictureSelector()
                                                    LogUtils.e(exception)
                                                }
                                            }
                                        )

                                    }

                        } else {
                            showMissingPermissionTip("照相、存储")
                        }
                    }
            }
            R.id.tv_album -> {
                RxPermissions(this)
                    .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe { granted: Boolean ->
                        if (granted) {
                            // The album path needs no camera binding; openPictureSelector handles
                            // an uninitialised camera on its own.
                            openPictureSelector()
                        } else {

                            showMissingPermissionTip("照相、存储")
                        }
                    }
            }
            R.id.tv_card_switch -> {
                // Toggles between the front and back of the vehicle licence and the ID card; the
                // label names the side the next tap will switch to. Other types leave imageType
                // unchanged.
                when (imageType) {
                    ScanConstant.vehicle_license_front.name -> {
                        imageType = ScanConstant.vehicle_license_back.name
                        tvSwitchBack?.text = "切换到主页"
                    }
                    ScanConstant.vehicle_license_back.name -> {
                        imageType = ScanConstant.vehicle_license_front.name
                        tvSwitchBack?.text = "切换到副页"
                    }
                    ScanConstant.idcard_front.name -> {
                        imageType = ScanConstant.idcard_back.name
                        tvSwitchBack?.text = "切换到人像面"
                    }
                    ScanConstant.idcard_back.name -> {
                        imageType = ScanConstant.idcard_front.name
                        tvSwitchBack?.text = "切换到国徽面"
                    }
                    else -> return
                }
            }
            R.id.rl_root_pdf -> {
                val bundle = Bundle()
                // The live list is passed rather than a copy, and it is sent without a check for
                // emptiness.
                bundle.putStringArrayList("IMAGE_PATH_LIST", pdfImagePaths)
                bundle.putString("ENTER_SOURCE", ScanConstant.scan_pdf.name)
                launchActivity(PreCountActivity::class.java, bundle)
            }
        }
    }


    /**
     * Loads the new photo into both the flying view and the thumbnail, then after 500 ms moves and
     * shrinks ivAnimPre onto ivPrePic over 800 ms. When it ends, the count and thumbnail are
     * shown.
     */
    private fun startPreviewAnimation(path: String) {
        // 更新预览图
        runOnUiThread {
            ImageLoadHelper.loadImage(
                this,
                path, ivAnimPre
            )

            ImageLoadHelper.loadImage(
                this,
                path, ivPrePic
            )
        }

        Handler(Looper.getMainLooper()).postDelayed({
            // 1. 定义动画目标视图和位置
            val fromIV = ivPrePic
            val toIV = ivAnimPre
            val fromLocation = IntArray(2) // 目标视图在窗口中的位置
            val toLocation = IntArray(2) // 动画视图在窗口中的位置
            fromIV?.getLocationInWindow(fromLocation)
            toIV?.getLocationInWindow(toLocation)

            // 2. 获取视图的宽高
            val fromWidth = fromIV?.width ?: 0
            val toWidth = toIV?.width ?: 0
            val fromHeight = fromIV?.height ?: 0
            val toHeight = toIV?.height ?: 0

            // 3. 计算动画的偏移量和缩放比例
            if (offsetX == -1 && offsetY == -1) {
                // The offset moves toIV's top-left corner onto fromIV's. For example, fromIV at
                // (900, 1700) and toIV at (0, 200) give offsetX 900 and offsetY 1500.
                offsetX = fromLocation[0] - toLocation[0]
                offsetY = fromLocation[1] - toLocation[1]
            }
            // Final scale makes toIV the thumbnail's size; for example, a 120-pixel thumbnail over
            // a 1080-pixel preview gives scaleX of about 0.111.
            val scaleX = (fromWidth * 1f) / toWidth
            val scaleY = (fromHeight * 1f) / toHeight

            // 4. 设置动画的初始状态
            toIV?.pivotX = 0F
            toIV?.pivotY = 0F

            // 5. 初始化属性动画
            val scaleXAnimator = ObjectAnimator.ofFloat(toIV, "scaleX", 1f, scaleX)
            val scaleYAnimator = ObjectAnimator.ofFloat(toIV, "scaleY", 1f, scaleY)

            val translationXAnimator = ObjectAnimator.ofFloat(toIV, "translationX", 0f, offsetX.toFloat())
            // Built property by property, with the same accelerate interpolator as the other three
            // animators.
            val translationYAnimator = ObjectAnimator()
            translationYAnimator.interpolator = AccelerateInterpolator()
            translationYAnimator.propertyName = "translationY"
            translationYAnimator.setTarget(toIV)
            translationYAnimator.setFloatValues(0f, offsetY.toFloat())

            // 设置插值器
            scaleXAnimator.interpolator = AccelerateInterpolator()
            scaleYAnimator.interpolator = AccelerateInterpolator()

            // 设置动画时长
            scaleXAnimator.duration = 800L
            scaleYAnimator.duration = 800L

            translationXAnimator.duration = 800L
            translationYAnimator.duration = 800L

            // 6. 显示动画视图并开始动画
            toIV?.visibility = View.VISIBLE
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator)
            animatorSet.start()
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    // 7. 动画结束后，恢复视图到原始状态
                    ivAnimPre?.visibility = View.GONE
                    ivPrePic?.visibility = View.VISIBLE

                    // The count is read at the end of the animation, so it reflects every page
                    // added by then.
                    tvPrePdf?.text = (pdfImagePaths.size).toString()
                    rlPrePdf?.visibility = View.VISIBLE
                    ivPrePdf?.visibility = View.VISIBLE
                    // The album button is hidden so the PDF thumbnail takes its place until
                    // resetPreviewViews brings it back.
                    tvAlbum?.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }, 500L)

    }

    override fun onDestroy() {
        // destroy相机资源，否则会导致再进入相机页面出现CAMERA_ERROR
        if (cameraProviderFuture != null && cameraExecutor != null) {
            cameraProviderFuture!!.get().unbindAll()
            cameraExecutor?.shutdownNow()
        }
        super.onDestroy()
    }

    /**
     * 展示popupWindow
     */
    private fun showCardTypePopup() {
        // The arrow flips up while the popup is open and back down in the dismiss listener, so it
        // always matches the popup's state.
        val arrowUp: Drawable? = ContextCompat.getDrawable(this, R.mipmap.ic_pop_up)
        arrowUp?.setBounds(0, 0, 36, 36)
        tvPop?.setCompoundDrawables(null, null, arrowUp, null)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_camera_pop, null)
        popupWindow = CommonPopupWindow.Builder(this)
            .setView(contentView) //显示的布局
            .size(
                DimensionUtils.dp2px(90),
                DimensionUtils.dp2px(160)
            ) // 设置宽、高
            .setOutsideTouchable(false)
            .setOnDismissListener {
                val arrowDown: Drawable? = ContextCompat.getDrawable(this, R.mipmap.ic_pop_down)
                arrowDown?.setBounds(0, 0, 36, 36)
                tvPop?.setCompoundDrawables(null, null, arrowDown, null)
            }
            .create()
            .showAsDropDown(tvPop, 0, 0)
        // Each item dismisses the popup and sets imageType. Vehicle licence and ID card show the
        // side switch and return early. Driving licence and bank card fall through to set the hint
        // and hide the switch, since they have no second side.
        val onClickListener: View.OnClickListener = View.OnClickListener {
            popupWindow?.dismiss()
            when (it.id) {
                R.id.tv_car_card -> {
                    tvPop?.text = "行驶证"
                    imageType = ScanConstant.vehicle_license_front.name
                    tvSwitchBack?.visibility = View.VISIBLE
                    tvSwitchBack?.text = "切换到副页"
                    findViewById<AlphaTextView>(R.id.atv).setText(getString(R.string.scan_toast_normal))
                    return@OnClickListener
                }
                R.id.tv_drive_card -> {
                    tvPop?.text = "驾驶证"
                    imageType = ScanConstant.driving_license.name
                }
                R.id.tv_bank_card -> {
                    tvPop?.text = "银行卡"
                    imageType = ScanConstant.bankcard.name
                }
                R.id.tv_id_card -> {
                    tvPop?.text = "身份证"
                    // The ID-card branch does not reset the hint, unlike the vehicle licence
                    // branch.
                    imageType = ScanConstant.idcard_front.name
                    tvSwitchBack?.visibility = View.VISIBLE
                    tvSwitchBack?.text = "切换到国徽页"
                    return@OnClickListener
                }
                else -> return@OnClickListener
            }
            findViewById<AlphaTextView>(R.id.atv).setText(getString(R.string.scan_toast_normal))
            tvSwitchBack?.visibility = View.GONE
        }
        // All four items share one listener, which branches on the view id.
        contentView.findViewById<View?>(R.id.tv_car_card).setOnClickListener(onClickListener)
        contentView.findViewById<View?>(R.id.tv_drive_card).setOnClickListener(onClickListener)
        contentView.findViewById<View?>(R.id.tv_bank_card).setOnClickListener(onClickListener)
        contentView.findViewById<View?>(R.id.tv_id_card).setOnClickListener(onClickListener)
    }

    companion object {

    }
}
