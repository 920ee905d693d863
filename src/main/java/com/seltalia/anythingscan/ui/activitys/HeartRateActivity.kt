/*
 * Runs a timed heart-rate screen: camera preview frames taken with the torch on are turned into
 * redLevel, and a 20 ms timer tick reads that level to drive the UI. Camera, surface holder, wake
 * lock, the frame-busy flag and redLevel live in the companion object; the preview callback writes
 * them on each frame and updateMeasurement reads them on each tick. onResume opens the camera, the
 * surface callback attaches it and starts frames, and onPause releases it and zeroes redLevel. The
 * displayed average comes from Random, and the countdown listener opens VipActivity or
 * HeartResultActivity.
 */
package com.seltalia.anythingscan.ui.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.os.Vibrator
import android.view.SurfaceHolder
import android.view.View
import com.seltalia.anythingscan.R
import com.seltalia.anythingscan.ui.activitys.base.BaseActivity
import kotlinx.android.synthetic.main.activity_heartrate.*
import manager.UserManager
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class HeartRateActivity : BaseActivity() {

    private var uiHandler: Handler? = null
    private var pulseTask: TimerTask? = null
    private var avgHeart: Int = 88
    private var vibrator: Vibrator? = null
    private var tickCount = 0
    private var beatCount = 0
    private val timer = Timer()
    /**
     * Only index 20 is read here: it counts ticks while redLevel is below 200 and is set to 10 on
     * every tick at 200 or above, so the first low tick after a high one always runs the reset.
     */
    private var waveValues = intArrayOf(9, 10, 11, 12, 13, 14, 13, 12, 11, 10, 9, 8, 7, 6, 7, 8, 9, 10, 11, 10, 10)

    override fun getLayoutId(): Int {
        return R.layout.activity_heartrate
    }

    override fun initData() {
        tv_title.text = "心率测量"
        iv_left_icon.visibility = View.VISIBLE
        container.setBackgroundResource(R.color.white)
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        iv_left_icon.setOnClickListener {
            finish()
        }
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        initMeasurement()
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun initMeasurement() {
        uiHandler = @SuppressLint("HandlerLeak")
        // TimerTask ticks run on the Timer's own thread, so they are passed through this handler,
        // and updateMeasurement then updates views on the thread that created the handler.
        object : Handler() {
            override fun handleMessage(msg: Message) {
                updateMeasurement()
                super.handleMessage(msg)
            }
        }
        pulseTask = object : TimerTask() {
            override fun run() {
                val msg = Message()
                msg.what = 1
                uiHandler?.sendMessage(msg)
            }
        }
        // First tick after 1 ms, then one every 20 ms; 80 ticks make the 1.6 s beat interval used
        // in updateMeasurement.
        timer.schedule(pulseTask, 1, 20)
        previewHolder = id_preview?.holder
        previewHolder?.addCallback(surfaceCallback)
        previewHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)

        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen")
        // Starting value is 85 to 94; each counted beat later replaces it with 85 to 99, and the
        // listener below passes whatever value is current at that moment.
        avgHeart = Random().nextInt(10) + 85
        cdvv_heart?.setCountDownVideoListener {
            vibrator?.cancel()
            if (!UserManager.getInstance().isVip()) {
                val bundle = Bundle()
                bundle.putBoolean("IS_GUIDE", true)
                bundle.putInt("GUIDE_TYPE", 0)
                openActivity(VipActivity::class.java, bundle)
            } else {
                openActivity(HeartResultActivity::class.java, Bundle().apply { putInt("HEART_RATE", avgHeart) })
            }
        }
    }

    private fun updateMeasurement() {
        // Below 200 the screen goes back to its waiting state. The reset sets index 20 to 0 and
        // the increment makes it 1; the next low tick raises it to 2, and the tick after that
        // resets again, so the reset repeats on every other low tick.
        if (redLevel < 200) {
            if (waveValues[20] > 1) {
                // 初始化
                beatCount = 0
                tickCount = 0
                waveValues[20] = 0
                vibrator?.cancel()
                cdvv_heart?.reset()
                ll_avg_heart.visibility = View.GONE
                iv_heart_anim.visibility = View.GONE
                iv_heart_anim?.cancelAnimation()
                ll_heart_remark3.visibility = View.VISIBLE
                ll_heart_remark1.visibility = View.GONE
                ll_heart_remark2.visibility = View.GONE
                ll_heart_step.visibility = View.GONE
            }
            waveValues[20]++
        } else {
            if (tickCount > 80) {
                // A beat is counted every 80 ticks (1.6 s at 20 ms) once tickCount passes 80: at
                // 160, 240 and so on. Step 1 appears at 320, step 2 at 480 and step 3 at 720.
                if (tickCount % 80 == 0) {
                    beatCount++

                    avgHeart = Random().nextInt(15) + 85
                    if (!cdvv_heart.isPlaying()) {
                        cdvv_heart.start()
                        vibrator?.vibrate(longArrayOf(1000, 20, 400, 20), 0)
                        iv_heart_anim.visibility = View.VISIBLE
                        // 设置使用的动画文件位置
                        iv_heart_anim.setAnimation("heart/data.json")
                        // 图片的url
                        iv_heart_anim.setImageAssetsFolder("heart/img/")
                        iv_heart_anim.loop(true)
                        iv_heart_anim.playAnimation()
                    }
                    if (beatCount == 3) {
                        tv_heart_step?.text = "第一步：准备"
                    }

                    if (beatCount == 5) {
                        ll_avg_heart.visibility = View.VISIBLE
                        iv_heart_anim.visibility = View.GONE
                        iv_heart_anim?.cancelAnimation()
                        tv_heart_step?.text = "第二步：测量"
                    }
                    if (beatCount == 8) {
                        tv_heart_step?.text = "第三步：计算"
                    }
                }
                tv_avg_heart.text = avgHeart.toString()
                ll_heart_remark3.visibility = View.GONE
                ll_heart_remark1.visibility = View.VISIBLE
                ll_heart_remark2.visibility = View.VISIBLE
                ll_heart_step.visibility = View.VISIBLE
            }
            tickCount++
            if (tickCount == 10000) {
                tickCount = 150
            }
            waveValues[20] = 10
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        // After the timer is cancelled, dropping queued messages and nulling the handler turns a
        // late task's sendMessage into a no-op, so updateMeasurement is not called after destroy.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
        vibrator?.cancel()
        cdvv_heart?.setCountDownVideoListener(null)

    }

    override fun onPause() {
        super.onPause()

        wakeLock?.release()
        // The preview callback is cleared before the camera is stopped and released, so no frame
        // writes redLevel after release; nulling the static field makes onResume open the camera
        // again.
        camera?.setPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        camera = null
        // No reading comes without the camera, so the ticks reset the screen and the vibration
        // instead of counting on with the last one.
        redLevel = 0
    }

    override fun onResume() {
        super.onResume()

        // Pairs with the release in onPause, so the screen stays on only while the activity is in
        // the foreground.
        wakeLock?.acquire()
        // Opens the first back-facing camera; the surface callback uses this static reference.
        camera = Camera.open()
    }

    override fun needsToolbar(): Boolean {
        return false
    }

    companion object {
        private var previewHolder: SurfaceHolder? = null
        private var camera: Camera? = null
        private val processing = AtomicBoolean(false)
        private var wakeLock: PowerManager.WakeLock? = null
        private var redLevel = 0

        // Smallest supported preview size that fits within the given bounds
        private fun pickBestSize(w: Int, h: Int, parameters: Camera.Parameters): Camera.Size? {
            var bestSize: Camera.Size? = null
            for (size in parameters.supportedPreviewSizes) {
                if (size.width <= w && size.height <= h) {
                    if (bestSize == null) {
                        bestSize = size
                        continue
                    }

                    // Compares pixel counts: for bounds of 1080 by 1920 with 640x480 and 1280x720
                    // supported, both fit, and 640x480 (307200 pixels) wins over 1280x720
                    // (921600).
                    if (size.width * size.height < bestSize.width * bestSize.height) {
                        bestSize = size
                    }
                }
            }

            return bestSize
        }

        /**
         * {@link SurfaceHolder.Callback}
         */
        private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Any error while attaching the display or the frame callback is swallowed, which
                // leaves the preview without frames and redLevel unchanged.
                try {
                    camera?.setPreviewDisplay(previewHolder)
                    camera?.setPreviewCallback(previewCallback)
                } catch (_: Throwable) {
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                val parameters = camera?.parameters
                if (parameters != null) {
                    // Torch mode keeps the flash lit during preview; if no supported size fits the
                    // surface, the preview size stays at the camera default.
                    parameters.flashMode = "torch"

                    val size: Camera.Size? = pickBestSize(width, height, parameters)
                    if (size != null) {
                        parameters.setPreviewSize(size.width, size.height)
                    }
                    camera?.setParameters(parameters)
                    camera?.startPreview()
                    camera?.setDisplayOrientation(90)
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }
        }

        /**
         * {@link Camera.PreviewCallback}
         */
        private val previewCallback: Camera.PreviewCallback = Camera.PreviewCallback { data, camera ->
            if (data == null) return@PreviewCallback
            // Only one frame is processed at a time; frames that arrive while the flag is set are
            // dropped, not queued.
            if (!processing.compareAndSet(false, true)) return@PreviewCallback

            val size = camera.parameters.previewSize
            // The buffer is copied before the calculation, and the result replaces redLevel, which
            // updateMeasurement compares with 200.
            redLevel = HeartRateCalculator.calculate(data.copyOf(), size.height, size.width)

            processing.set(false)
        }
    }

}
