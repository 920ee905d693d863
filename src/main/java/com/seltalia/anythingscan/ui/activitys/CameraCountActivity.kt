/*
 * Shows a back-camera preview where the user can take a photo, pick one from the album, or tap one
 * of three example images. The successful routes end by launching PreCountActivity with a one-item
 * IMAGE_PATH_LIST and the COUNT_APIKEY from scanData. initView asks for camera and storage
 * permission. Once it is granted, initCamera gets the ProcessCameraProvider asynchronously and
 * bindCameraUseCases binds a Preview and an ImageCapture to this activity's lifecycle. A captured
 * photo is rotated if needed, an album pick comes back through onActivityResult, and both reach
 * processCapturedImage, which animates the image into the ll_pic thumbnail before launching.
 * cameraProviderFuture, cameraExecutor, imageCapture and camera are shared state that onClick
 * checks before capturing and onDestroy releases.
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
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.google.common.util.concurrent.ListenableFuture
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureCropParameterStyle
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.thread.PictureThreadUtils
import com.luck.picture.lib.tools.SdkVersionUtils
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.mvp.model.CountPageBean
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import com.seltalia.anythingscan.utils.BitmapUtils
import com.seltalia.anythingscan.utils.DateUtils
import com.seltalia.anythingscan.utils.LogUtils
import com.seltalia.anythingscan.utils.PathUtils
import com.seltalia.anythingscan.utils.PictureEngine
import com.tbruyelle.rxpermissions.RxPermissions
import com.yalantis.ucrop.UCrop

import click.ClickUtils
import helper.ImageLoadHelper
import media.FileNameUtils

import java.io.File
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraCountActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the SCAN_DATA extra in initData. It supplies the three example image sources and
     * the apiKey passed on to PreCountActivity, and stays null when the bundle has no such entry.
     */
    private var scanData: CountPageBean.ListDTO? = null
    /**
     * Holds the last path handed to processCapturedImage from the compression or album route. The
     * camera route passes its path on without storing it here.
     */
    private var imagePath: String? = null
    /**
     * Set in initView before the click listeners are registered, so the album branch of onClick
     * can read it.
     */
    private lateinit var windowAnimationStyle: PictureWindowAnimationStyle
    private var styleConfig: PictureParameterStyle? = null
    private var cropParameterStyle: PictureCropParameterStyle? = null

    // CameraX相关
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Built once in bindCameraUseCases and null until the provider future completes, so a capture
     * tap before then takes no picture.
     */
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    /**
     * Torch state that onClick toggles and mirrors in the tv_turn_light label; it starts off.
     */
    private var torchOn = false
    /**
     * Single-thread executor on which ImageCapture delivers its saved and error callbacks;
     * onDestroy shuts it down.
     */
    private var cameraExecutor: ExecutorService? = null

    companion object {

    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        bundle?.let {
            // The extra is optional; a missing key leaves scanData null.
            scanData = it.getSerializable("SCAN_DATA") as CountPageBean.ListDTO?
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera_count
    }

    override fun initView() {
        findViewById<View>(R.id.header).setBackgroundColor(Color.BLACK)
        findViewById<View>(R.id.view).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).apply {
            text = "拍摄"
            setTextColor(Color.WHITE)
        }
        // Example images load only when scan data was passed in.
        scanData?.let {
            ImageLoadHelper.loadImage(this, it.img1, findViewById<ImageView>(R.id.iv_example1))
            ImageLoadHelper.loadImage(this, it.img2, findViewById<ImageView>(R.id.iv_example2))
            ImageLoadHelper.loadImage(this, it.img3, findViewById<ImageView>(R.id.iv_example3))
        }
        // The camera is not started here; it starts only from the permission callback once access
        // is granted.
        requestCameraPermission()

        windowAnimationStyle = PictureWindowAnimationStyle().apply {
            ofAllAnimation(
                com.luck.picture.lib.R.anim.picture_anim_up_in,
                com.luck.picture.lib.R.anim.picture_anim_down_out
            )
        }
        initCropStyle()
        setClickListeners()
    }

    override fun isCustomHeader(): Boolean {
        return true
    }

    private fun requestCameraPermission() {
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe { granted ->
            if (granted) {
                // These null checks mean that repeated grants, from this call and from the onClick
                // branches, start camera setup only while something is still missing.
                if (cameraProviderFuture == null || cameraExecutor == null) {
                    initCamera()
                }
            } else {
                showMissingPermission("照相、存储")
            }
        }
    }

    /**
     * The crop style combines the default PictureParameterStyle's status-bar font flag with fixed
     * colours.
     */
    private fun initCropStyle() {
        styleConfig = PictureParameterStyle()
        val isChangeStatusBarFontColor = styleConfig!!.isChangeStatusBarFontColor
        cropParameterStyle = PictureCropParameterStyle(
            ContextCompat.getColor(this, R.color.gray),
            ContextCompat.getColor(this, R.color.gray),
            Color.parseColor("#393a3e"),
            ContextCompat.getColor(this, R.color.white),
            isChangeStatusBarFontColor
        )
    }

    private fun initCamera() {
        // Each part is created at most once, so a second call only fills in what is still missing.
        if (cameraExecutor == null) {
            cameraExecutor = Executors.newSingleThreadExecutor()
        }
        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(mContext)
            // The listener runs on the main executor once the provider is ready, so binding and
            // the findViewById call inside bindCameraUseCases run on the UI thread.
            cameraProviderFuture?.addListener({
                val cameraProvider = cameraProviderFuture?.get()
                bindCameraUseCases(cameraProvider!!)
            }, ContextCompat.getMainExecutor(mContext))
        }
    }

    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).surfaceProvider)

        // An existing imageCapture is reused, so a later binding keeps the same capture use case.
        if (imageCapture == null) {
            // Capture uses automatic flash, a target rotation fixed at ROTATION_0, and the
            // minimize-latency capture mode.
            imageCapture = ImageCapture.Builder()
                .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                .setTargetRotation(Surface.ROTATION_0)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()
        }

        // Binding to this activity's lifecycle lets CameraX start and stop the camera with it; the
        // returned Camera is kept for torch control.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture!!, preview)
    }

    private fun setClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.tv_take_photo).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_album).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_turn_light).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_example1).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_example2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_example3).setOnClickListener(this)
    }

    /**
     * 压缩拍摄的图片
     */
    private fun compressCapturedImage(path: String) {
        // Wraps the path as a single LocalMedia so Luban can compress it.
        val media = LocalMedia.parseLocalMedia(
            path,
            1,
            PictureMimeType.ofImage()
        ).apply {
            // The path is also set as the Android Q path only on Android Q and later.
            setCompressPath(path)
            if (SdkVersionUtils.isQ()) {
                setAndroidQToPath(path)
            }
        }
        // The loading dialog is posted to the UI thread before the background work starts, and it
        // is hidden again in processCapturedImage or in onFail.
        runOnUiThread { showLoading("加载中...") }
        // The output name is the IMG_CMP_ prefix plus whatever FileNameUtils adds, with a .jpeg
        // extension.
        val name = FileNameUtils.createFileName("IMG_CMP_") + ".jpeg"
        PictureThreadUtils.executeByIo(object : PictureThreadUtils.SimpleTask<List<File>>() {
            override fun doInBackground(): List<File> {
                // Runs on an IO thread with ignoreBy(200) as Luban's size threshold, quality 80
                // and a null target directory. Each result is turned back into a File from its
                // compressPath.
                return Luban.with(mContext)
                    .loadMediaData<LocalMedia>(arrayListOf(media))
                    .ignoreBy(200)
                    .isCamera(false)
                    .setCompressQuality(80)
                    .setTargetDir(null)
                    .setFocusAlpha(false)
                    .setNewCompressFileName(name)
                    .get().map { File(it.compressPath) }
            }

            override fun onSuccess(result: List<File>) {
                // Only one media item was submitted, so result[0] is its compressed copy.
                imagePath = result[0].path
                processCapturedImage(imagePath!!)
            }

            override fun onFail(t: Throwable?) {
                super.onFail(t)
                // On failure the dialog is dismissed and nothing is launched.
                hideLoading()
            }
        })
    }

    /**
     * 处理拍摄的图片
     */
    private fun processCapturedImage(path: String) {
        // Hides the loading dialog from compression or capture, then loads the same image into
        // iv_anim, the moving copy, and into iv_pic, the view made visible when the animation
        // ends.
        hideLoading()
        runOnUiThread {
            ImageLoadHelper.loadImage(this, path, findViewById<ImageView>(R.id.iv_anim))
            ImageLoadHelper.loadImage(this, path, findViewById<ImageView>(R.id.iv_pic))
        }
        // Sizes and window positions are read inside the block delayed by 500 ms, so they reflect
        // the layout at that later moment rather than at call time.
        Handler(Looper.getMainLooper()).postDelayed({
            val picLocation: IntArray = intArrayOf(0, 0)
            findViewById<LinearLayout>(R.id.ll_pic).getLocationInWindow(picLocation)
            val animLocation = intArrayOf(0, 0)
            findViewById<ImageView>(R.id.iv_anim).getLocationInWindow(animLocation)
            val picWidth: Int = findViewById<LinearLayout>(R.id.ll_pic).getWidth()
            val animWidth: Int = findViewById<ImageView>(R.id.iv_anim).getWidth()
            val picHeight: Int = findViewById<LinearLayout>(R.id.ll_pic).getHeight()
            val animHeight: Int = findViewById<ImageView>(R.id.iv_anim).getHeight()
            // The offsets move iv_anim's top-left corner onto ll_pic's top-left corner. For
            // example, ll_pic at (40, 1200) and iv_anim at (0, 100) give a translation of (40,
            // 1100).
            val offsetX = picLocation[0] - animLocation[0]
            val offsetY = picLocation[1] - animLocation[1]
            // With the pivot at the top-left corner, scaling leaves that corner in place, so the
            // translation alone decides where the image lands.
            findViewById<ImageView>(R.id.iv_anim).pivotX = 0.0f
            findViewById<ImageView>(R.id.iv_anim).pivotY = 0.0f
            // The scale targets shrink iv_anim to ll_pic's size. For example, a 200 px wide ll_pic
            // and an 800 px wide iv_anim make scaleX end at 0.25.
            val scaleXAnimator =
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_anim), "scaleX", 1.0f,
                    picWidth * 1.0f / animWidth)
            val scaleYAnimator =
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_anim), "scaleY", 1.0f,
                    picHeight * 1.0f / animHeight)
            scaleXAnimator.interpolator = AccelerateInterpolator()
            scaleYAnimator.interpolator = AccelerateInterpolator()
            scaleXAnimator.duration = 800
            scaleYAnimator.duration = 800
            val translationXAnimator =
                ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_anim), "translationX", 0.0f,
                    offsetX.toFloat())
            translationXAnimator.duration = 800
            val translationYAnimator = ObjectAnimator()
            translationYAnimator.interpolator = AccelerateInterpolator()
            translationYAnimator.propertyName = "translationY"
            translationYAnimator.target = findViewById<ImageView>(R.id.iv_anim)
            translationYAnimator.setFloatValues(
                0.0f, offsetY.toFloat()
            )
            translationYAnimator.duration = 800
            // All four animators run for 800 ms together, so size and position reach the thumbnail
            // at the same moment.
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translationXAnimator, translationYAnimator,
                scaleXAnimator, scaleYAnimator)
            animatorSet.start()
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // When the image lands, the moving copy is hidden and the thumbnail is shown. The
                // path is then sent to PreCountActivity with the scan data's apiKey.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ImageView>(R.id.iv_anim).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_pic).visibility = View.VISIBLE
                    val bundle = Bundle()
                    bundle.putStringArrayList("IMAGE_PATH_LIST", ArrayList<String>().apply {
                        add(path)
                    })
                    bundle.putString("COUNT_APIKEY", scanData!!.apiKey)
                    launchActivity(PreCountActivity::class.java, bundle)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }, 500)
    }

    override fun onDestroy() {
        // Cleanup runs only when both the future and the executor exist. future.get() waits for
        // the provider if it is not ready yet, then all use cases are unbound and the executor is
        // stopped.
        cameraProviderFuture?.let { future ->
            cameraExecutor?.let { executor ->
                future.get().unbindAll()
                executor.shutdownNow()
            }
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode first; requestCode is consulted only for RESULT_OK.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // CHOOSE_REQUEST matches the value given at the end of the album selector chain in
                // onClick. The selection goes straight to the animation, without compression.
                PictureConfig.CHOOSE_REQUEST -> {
                    imagePath = PictureSelector.obtainMultipleResult(data)[0].path
                    processCapturedImage(imagePath!!)
                }
                // Request code 1 carries a UCrop result: its output path is compressed first and
                // then animated. With no data nothing happens.
                1 -> {
                    data?.let {
                        compressCapturedImage(UCrop.getOutput(it)!!.path!!)
                    }
                }
            }
            // Matches UCrop.RESULT_ERROR for any requestCode.
            UCrop.RESULT_ERROR -> showToast("裁剪失败，请再试一下")
        }
    }

    override fun onClick(v: View?) {
        // Taps that ClickUtils.isFastClick flags are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) return
        when (v?.id) {
            R.id.tv_turn_light -> {
                // Flips the stored state, asks CameraX to match it, and relabels the button to
                // offer the opposite action.
                torchOn = !torchOn
                camera?.cameraControl?.enableTorch(torchOn)
                val turnLight = findViewById<TextView>(R.id.tv_turn_light)
                if (torchOn == false) {
                    turnLight.text = "打开闪光灯"
                } else {
                    turnLight.text = "关闭闪光灯"
                }
            }
            R.id.iv_example1 -> {
                // Example images skip capture and compression. Their source from scanData is sent
                // as is, in the same bundle shape used after the animation.
                launchActivity(PreCountActivity::class.java, Bundle().apply {
                    putStringArrayList("IMAGE_PATH_LIST", arrayListOf(scanData!!.img1))
                    putString("COUNT_APIKEY", scanData!!.apiKey)
                })
            }
            R.id.iv_example2 -> {
                launchActivity(PreCountActivity::class.java, Bundle().apply {
                    putStringArrayList("IMAGE_PATH_LIST", arrayListOf(scanData!!.img2))
                    putString("COUNT_APIKEY", scanData!!.apiKey)
                })
            }
            R.id.iv_example3 -> {
                launchActivity(PreCountActivity::class.java, Bundle().apply {
                    putStringArrayList("IMAGE_PATH_LIST", arrayListOf(scanData!!.img3))
                    putString("COUNT_APIKEY", scanData!!.apiKey)
                })
            }
            R.id.tv_take_photo -> {
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe { granted ->
                    if (granted) {
                        // If camera setup has not happened yet, this tap only starts it and shows
                        // a retry toast. Provider binding is asynchronous, so a later tap can
                        // capture.
                        if (cameraProviderFuture == null || cameraExecutor == null) {
                            initCamera()
                            showToast("出了点小差错儿~ 请再试一边")
                            return@subscribe
                        }
                        // 创建输出文件
                        showLoading("加载中...")
                        // The photo is saved in the photo directory under a name built by
                        // DateUtils.formatDate from the current time.
                        val photoFile = File(
                            PathUtils.getPhotoDir(mContext),
                            DateUtils.formatDate(Date()) + ".jpeg"
                        )

                        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

                        // If binding has not finished, imageCapture is null, no picture is taken
                        // and the loading dialog goes. Callbacks run on cameraExecutor, not the
                        // main thread.
                        imageCapture?.takePicture(
                            outputOptions,
                            cameraExecutor!!,
                            object : ImageCapture.OnImageSavedCallback {
                                // The loading dialog goes and the user is asked to try again.
                                override fun onError(exception: ImageCaptureException) {
                                    LogUtils.e(exception)
                                    hideLoading()
                                    showToast("出了点小差错儿~ 请再试一边")
                                }

                                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                                    // 检查图片方向并旋转（如果需要）
                                    val degree = BitmapUtils.getPictureDegree(photoFile.path)
                                    // When BitmapUtils reports a non-zero degree, the file is
                                    // decoded, rotated and saved to the cache under an IMG_ROTATE_
                                    // name, and that new path is used; otherwise the saved file is
                                    // used as is. Camera photos do not pass through
                                    // compressCapturedImage.
                                    val rotatedImagePath = if (degree != 0) {
                                        val bitmap =
                                            BitmapUtils.decodeBitmap(photoFile.path, mContext)
                                        val rotatedBitmap = BitmapUtils.rotateBitmap(bitmap, degree)
                                        val rotatedFileName =
                                            "IMG_ROTATE_${DateUtils.formatDate(Date())}.jpeg"
                                        BitmapUtils.saveBitmap2Cache(mContext, rotatedBitmap, rotatedFileName)
                                    } else {
                                        photoFile.path
                                    }

                                    processCapturedImage(rotatedImagePath)
                                }
                            }
                        ) ?: hideLoading()
                    } else {
                        showMissingPermission("照相、存储")
                    }
                }
            }
            R.id.tv_album -> {
                RxPermissions(this).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe { granted ->
                    if (granted) {
                        // This branch starts camera setup and shows the toast, but unlike the
                        // capture branch it still goes on to open the album.
                        if (cameraProviderFuture == null || cameraExecutor == null) {
                            initCamera()
                            showToast("出了点小差错儿~ 请再试一边")
                        }

                        // Opens the picker for a single image with cropping off and the picker's
                        // own compression on (quality 60, minimum compress size 200).
                        // onActivityResult therefore animates the result directly under
                        // CHOOSE_REQUEST.
                        PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_WeChat_style)
                            .isWeChatStyle(true)
                            .isCamera(false)
                            .isZoomAnim(false)
                            .isEnableCrop(false)
                            .setPictureWindowAnimationStyle(windowAnimationStyle)
                            .cutOutQuality(80)
                            .freeStyleCropEnabled(true)
                            .scaleEnabled(false)
                            .rotateEnabled(false)
                            .isDragFrame(false)
                            .withAspectRatio(2, 4)
                            .isCompress(true)
                            .compressFocusAlpha(false)
                            .minimumCompressSize(200)
                            .compressQuality(60)
                            .synOrAsy(true)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .selectionMode(PictureConfig.SINGLE)
                            .imageEngine(PictureEngine.create())
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                    } else {
                        showMissingPermission("照相、存储")
                    }
                }
            }
        }
    }
}
