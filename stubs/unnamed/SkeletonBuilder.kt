/*
 * Replacement for the skeleton-screen library (not served): shows a placeholder layout inside the
 * bound container, with a light band sweeping across it at the given angle, until hide().
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

class SkeletonBuilder private constructor(private val container: ViewGroup) {
    private var layoutId = 0
    private var duration = 1000
    private var shimmer = true
    private var angle = 20

    fun layout(layoutId: Int): SkeletonBuilder = apply { this.layoutId = layoutId }

    fun duration(duration: Int): SkeletonBuilder = apply { this.duration = duration }

    fun shimmer(shimmer: Boolean): SkeletonBuilder = apply { this.shimmer = shimmer }

    fun angle(angle: Int): SkeletonBuilder = apply { this.angle = angle }

    fun show(): SkeletonScreen {
        val view = ShimmerLayout(container.context, angle)
        LayoutInflater.from(container.context).inflate(layoutId, view, true)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        if (shimmer) {
            view.start(duration.toLong())
        }
        return SkeletonScreen(container, view)
    }

    companion object {
        @JvmStatic
        fun bind(container: ViewGroup): SkeletonBuilder = SkeletonBuilder(container)
    }
}

class SkeletonScreen internal constructor(
    private val container: ViewGroup,
    private val view: ShimmerLayout
) {
    fun hide() {
        view.stop()
        container.removeView(view)
    }
}

/** Draws its children, then a translucent white band at [progress] of the sweep. */
class ShimmerLayout(context: Context, private val angle: Int) : FrameLayout(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix = Matrix()
    private var animator: ValueAnimator? = null
    private var progress = 0f

    init {
        setWillNotDraw(false)
    }

    fun start(duration: Long) {
        animator = ValueAnimator.ofFloat(-1f, 2f).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (animator == null || width == 0) {
            return
        }
        val band = width / 3f
        if (paint.shader == null) {
            paint.shader = LinearGradient(0f, 0f, band, 0f,
                intArrayOf(0x00FFFFFF, 0x88FFFFFF.toInt(), 0x00FFFFFF), null, Shader.TileMode.CLAMP)
        }
        shaderMatrix.setRotate(angle.toFloat(), band / 2, height / 2f)
        shaderMatrix.postTranslate(progress * width, 0f)
        paint.shader.setLocalMatrix(shaderMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
