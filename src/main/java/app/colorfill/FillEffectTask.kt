/*
 * Runs one of two effects on SPMiddleActivity, chosen by mEffectType. Mode 0 fires three one-shot
 * star particle bursts from the finished text view and turns on the shimmer layout. Any other
 * value hides the shimmer and content image, then replays the finished regions of the replay
 * view's ColorPicInfo one per tick on the main thread. Once the replay completes, the content
 * image is shown again.
 */
package app.colorfill

import android.view.View
import android.view.animation.AccelerateInterpolator

import com.paint.coloring.book.sexy.adult.color.number.R
import com.lannovio.color.colorpaint.data.bean.ColorPicInfo
import com.lannovio.color.colorpaint.data.bean.Region
import com.lannovio.color.colorpaint.main.fill.SPMiddleActivity
import com.lannovio.color.colorpaint.main.fill.view.ColorReplayImageView

import com.plattysoft.leonids.ParticleSystem
import app.fill.RegionFillConsumer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit


/**
 * mEffectType 0 selects the particle bursts; any other value selects the replay.
 */
class FillEffectTask(val mActivity: SPMiddleActivity, val mEffectType: Int) : Runnable {
    companion object {
        /**
         * Gap between regions in the replay. Example: 50 regions take about 50 × 60 ms = 3 s, with
         * the content image coming back 400 ms after the last one.
         */
        const val REPLAY_STEP_MS = 60L
    }

    override fun run() {
        when (mEffectType) {
            0 -> {
                val currentText = mActivity.finishedText

                // The three systems are set up identically except for the star drawable, and each
                // fires once from the finished text view, so three coloured bursts overlap.
                val particleSystemPink = ParticleSystem(mActivity, R.drawable.star_pink)
                particleSystemPink.setScaleRange()
                particleSystemPink.setRotationSpeedRange()
                particleSystemPink.setSpeedRange(0.25f)
                particleSystemPink.setFadeOut(AccelerateInterpolator())
                particleSystemPink.oneShot(currentText)

                val particleSystemWhite = ParticleSystem(mActivity, R.drawable.star_white)
                particleSystemWhite.setScaleRange()
                particleSystemWhite.setRotationSpeedRange()
                particleSystemWhite.setSpeedRange(0.25f)
                particleSystemWhite.setFadeOut(AccelerateInterpolator())
                particleSystemWhite.oneShot(currentText)

                val particleSystemOrange = ParticleSystem(mActivity, R.drawable.star_orange)
                particleSystemOrange.setScaleRange()
                particleSystemOrange.setRotationSpeedRange()
                particleSystemOrange.setSpeedRange(0.25f)
                particleSystemOrange.setFadeOut(AccelerateInterpolator())
                particleSystemOrange.oneShot(currentText)

                // The shimmer starts only after all three bursts have been fired.
                mActivity.shimmerLayout.showShimmer(true)
            }

            else -> {
                // The views are swapped before the replay begins, so the replay view is the one
                // shown while regions are filled in.
                mActivity.replayImage.visibility = View.VISIBLE
                mActivity.shimmerLayout.stopShimmer()
                mActivity.shimmerLayout.visibility = View.INVISIBLE
                mActivity.contentImage.visibility = View.INVISIBLE

                val imageView: ColorReplayImageView = mActivity.replayImage

                // Reverses the swap above; it runs only from the completion callback.
                val onReplayFinished = {
                    mActivity.replayImage.visibility = View.INVISIBLE
                    mActivity.contentImage.visibility = View.VISIBLE
                }

                val picInfo: ColorPicInfo? = imageView.picInfo
                // With no info, or with an empty region list, nothing is replayed and the views
                // stay as they were set above.
                if (picInfo != null) {
                    val mRegionList: List<Region>? = picInfo.mRegionList
                    if (mRegionList != null && !mRegionList.isEmpty()) {
                        // A hardware layer is set on the replay view, which is redrawn many times
                        // while the regions are replayed.
                        imageView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        // Replay the finished regions on the main thread, then notify when done
                        // One region per REPLAY_STEP_MS tick, each growing for 300 ms.
                        val source = Observable.zip(
                            Observable.fromIterable(imageView.picInfo.mRegionList),
                            Observable.interval(REPLAY_STEP_MS, TimeUnit.MILLISECONDS),
                            RegionFillConsumer(imageView)
                        ).observeOn(AndroidSchedulers.mainThread())
                        // A second RegionFillConsumer receives each zipped item through doOnNext.
                        // Because of observeOn, this happens on the main thread.
                        val fillConsumer = RegionFillConsumer(imageView)
                        // On completion, the content image is restored (after the last 300 ms fill).
                        // The running subscription is kept on the view as replayHandle.
                        imageView.replayHandle = source.doOnNext(fillConsumer)
                            .doOnComplete { imageView.postDelayed({ onReplayFinished() }, 400L) }
                            .subscribe({}, {})
                    }
                }
            }
        }
    }
}
