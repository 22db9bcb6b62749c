package com.pridevia.core.ui.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import com.pridevia.core.R
import com.pridevia.core.interactors.AppModuleThemeMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

@AndroidEntryPoint
class RangeSelectorView@JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0
)   : Hilt_RangeSelectorView(context, attrs, defStyleAttr)
{

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator
    private var scope: CoroutineScope? = null

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * the value is dropped when nobody collects; this is why every emit runs in a launched
     * coroutine.
     */
    private val _circle1Percent: MutableSharedFlow<Float> = MutableSharedFlow()
    /**
     * Наблюдаемый поток с текущими значениями процентов левого круга
     */
    val circle1Percent: SharedFlow<Float>
        get() = _circle1Percent

    private val _circle2Percent: MutableSharedFlow<Float> = MutableSharedFlow()
    /**
     * Наблюдаемый поток с текущими значениями процентов правого круга
     */
    val circle2Percent: SharedFlow<Float>
        get() = _circle2Percent

    private val _circle1StopMoving: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Наблюдаемый поток прекращения движения левого круга
     */
    val circle1StopMoving: SharedFlow<Boolean>
        get() = _circle1StopMoving

    private val _circle2StopMoving: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Наблюдаемый поток прекращения движения правого круга
     */
    val circle2StopMoving: SharedFlow<Boolean>
        get() = _circle2StopMoving

    private val _circle1Pressed: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Наблюдаемый поток нажатия на левый круг
     */
    val circle1Pressed: SharedFlow<Boolean>
        get() = _circle1Pressed

    private val _circle2Pressed: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Наблюдаемый поток нажатия на правый круг
     */
    val circle2Pressed: SharedFlow<Boolean>
        get() = _circle2Pressed

    /* Переменные линии и кругов */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = getDp(4f)
    }
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = getDp(4f)
    }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val stickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = getDp(1f)
    }
    private var circle1X = 0f
    private var circle2X = 0f
    private var pendingPercents: Pair<Int, Int>? = null
    var draggingCircle1 = false
    var draggingCircle2 = false
    private var circleRadius = getDp(12f)

    /**
     * Отрисовка линии
     * @return Цвет линии
     */
    var lineColor: Int = Color.GRAY
        set(value) {
            field = value
            linePaint.color = field
            stickPaint.color = field
            invalidate()
        }
        get() {
            return field
        }


    /**
     * Отрисовка кругов
     * @return Цвет кругов
     */
    var circleColor: Int = Color.BLUE
        set(value) {
            field = value
            circlePaint.color = field
            segmentPaint.color = field
            invalidate()
        }
        get() {
            return field
        }

    /* Переменные картинки */
    private var originalImageBitmap: Bitmap? = null
    private var imageBitmap: Bitmap? = null
    private val visibleImageRect = Rect()

    init {
        // атрибуты режимов отрисовки
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSelectorView)
        // Извлекаем значения атрибутов
        val foregroundDrawableResId = typedArray.getResourceId(
            R.styleable.RangeSelectorView_image, 0
        )
        // Задаем атрибуты
        // Загружаем исходный Bitmap
        if (foregroundDrawableResId != 0) {
            originalImageBitmap = BitmapFactory.decodeResource(resources, foregroundDrawableResId)
        }
        // Утилизируем typedArray
        typedArray.recycle()
        // Установка цвета отрисовки
        lineColor = appModuleThemeMediator.surfaceTertiary
        circleColor = context.getColor(R.color.component)
    }

    /**
     * Создание scope
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // SupervisorJob keeps one failing emit from cancelling the others. The scope exists only
        // while attached; while it is null, scope?.launch drops the events.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Удаление scope
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }

    /**
     * Обработка изменения размера
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        originalImageBitmap?.let { imageBitmap = fitToTrack(it, w, circleRadius) }
        // Both circles return to the ends of the track on every size change.
        circle1X = circleRadius
        circle2X = w.toFloat() - circle1X
        updateVisibleImageRect()
        pendingPercents?.let {
            pendingPercents = null
            setCirclePositionsByPercents(it.first, it.second)
        }
    }

    /**
     * Обработка отрисовки
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Отрисовка картинки
        drawImage(canvas, circle2X - circle1X >= width - 2 * circleRadius)
        // Отрисовка линии
        val segmentY = height - circleRadius
        canvas.drawLine(circle1X, 0f, circle1X, segmentY, stickPaint) //левая палка
        canvas.drawLine(circle2X, 0f, circle2X, segmentY, stickPaint) //правая палка
        // Основная линия поверх изображения
        canvas.drawLine(0f, segmentY, width.toFloat(), segmentY, linePaint)
        // Полоска выбора
        canvas.drawLine(circle1X, segmentY, circle2X, segmentY, segmentPaint)
        // Рисуем кружки(ползунки)
        canvas.drawCircle(circle1X, segmentY, circleRadius, circlePaint)
        canvas.drawCircle(circle2X, segmentY, circleRadius, circlePaint)
    }

    /**
     * Отрисовка картинки.
     * какая часть отрисовывается зависит от расположения кругов
     * @param canvas - холст
     * @param holeImage - рисовать картинку целиком (true) или только часть между кругами (false)
     */
    private fun drawImage(canvas: Canvas, holeImage: Boolean) {
        val bottom = height - circleRadius
        imageBitmap?.let {
            // The image is bottom-aligned to the track line; a bitmap taller than the space above
            // it gets a negative top.
            val top = (bottom - it.height).toInt()
            if (holeImage) {
                canvas.drawBitmap(it, circleRadius, top.toFloat(), null)
            } else {
                canvas.save()
                canvas.clipRect(visibleImageRect)
                // The bitmap is drawn starting at x = circleRadius, so view x maps to bitmap x by
                // subtracting the radius. Example: radius 36 px with circles at 100 and 500 gives
                // source columns 64..464.
                val srcRect = Rect(
                    (visibleImageRect.left - circleRadius).toInt(),
                    0,
                    (visibleImageRect.right - circleRadius).toInt(),
                    it.height
                )
                val dstRect = Rect(
                    visibleImageRect.left,
                    top,
                    visibleImageRect.right,
                    bottom.toInt()
                )
                canvas.drawBitmap(it, srcRect, dstRect, null)
                canvas.restore()
            }
        }
    }

    /**
     * Обработка тача.
     * events(down, up, move)
     * для получения первого круга, который ближе всего к нажатию
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val segmentY = height - circleRadius //игрик точек линии
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Извлекаем результаты попадания
                val (isTouchingCircle1, distance1) = isTouchInCircle(event, circle1X, segmentY)
                val (isTouchingCircle2, distance2) = isTouchInCircle(event, circle2X, segmentY)
                // Анализ результатов
                when {
                    // Если нажатие попало только на circle1X
                    isTouchingCircle1 && !isTouchingCircle2 -> {
                        draggingCircle1 = true
                        scope?.launch { _circle1Pressed.emit(true) }
                        // Returning true from ACTION_DOWN claims the gesture; without it the view
                        // gets no MOVE or UP events for this touch.
                        return true //сразу возвращаем тру, чтобы дальше игнорировать трогание правого круга
                    }
                    // Если нажатие попало в оба круга
                    isTouchingCircle1 && isTouchingCircle2 -> {
                        // Определяем, какой круг ближе
                        if (distance1 <= distance2) {
                            draggingCircle1 = true
                            scope?.launch { _circle1Pressed.emit(true) }
                            return true //сразу возвращаем тру, чтобы дальше игнорировать трогание правого круга
                        }
                    }
                }
                // Если нажатие попало на circle2X
                if (isTouchingCircle2) {
                    draggingCircle2 = true
                    scope?.launch { _circle2Pressed.emit(true) }
                    return true
                }

            }
            MotionEvent.ACTION_MOVE -> {
                if (draggingCircle1) {
                    // Keeps the left circle inside the view and at least one radius left of the
                    // right circle's centre. When there is no room, it stays at the left edge.
                    circle1X = event.x.coerceIn(circleRadius, maxOf(circleRadius, circle2X - circleRadius))
                } else if (draggingCircle2) {
                    // Mirrors the left bound: at least one radius right of circle1X and one radius
                    // in from the right edge.
                    circle2X = event.x.coerceIn(minOf(circle1X + circleRadius, width.toFloat() - circleRadius), width.toFloat() - circleRadius)
                }
                updateVisibleImageRect()
                updateCirclePercentages()
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The flags are cleared inside the coroutine, so they stay true until it runs on
                // the main thread. A stop event is sent only for the circle that was being
                // dragged.
                scope?.launch {
                    if (draggingCircle1) {
                        draggingCircle1 = false
                        _circle1StopMoving.emit(true)
                    }
                    if (draggingCircle2) {
                        draggingCircle2 = false
                        _circle2StopMoving.emit(true)
                    }
                }
            }
        }
        // A DOWN that misses both circles ends here with false, so the rest of that gesture is not
        // delivered to this view.
        return false
    }

    /**
     * Определение, попадает ли нажатие в круг
     * @param event нажатие
     * @param circleX позиция x круга
     * @param circleY позиция y круга
     * @return пара isTouching(нажатие в круге) и distance(квадрат расстояния от центра)
     */
    private fun isTouchInCircle(event: MotionEvent, circleX: Float, circleY: Float): Pair<Boolean, Float> {
        val deltaX = abs(event.x - circleX)
        val deltaY = abs(event.y - circleY)
        val distance = deltaX * deltaX + deltaY * deltaY
        // The hit area is the circle plus 10 dp of slack. Example at density 3: (36 + 30)^2 = 4356
        // px², compared against the squared distance so no square root is needed.
        val isTouching = distance <= (circleRadius+getDp(10f)) * (circleRadius+getDp(10f))
        return isTouching to distance
    }

    /**
     * Корректировка отображения изображения
     */
    private fun updateVisibleImageRect() {
        // Truncated to whole pixels for the clip rectangle.
        val left = circle1X.toInt()
        val right = circle2X.toInt()
        val top = 0
        val bottom = height
        visibleImageRect.set(left, top, right, bottom)
    }

    /**
     * Отправка текущих процентов кругов
     */
    private fun updateCirclePercentages() {
        val viewWidth = width.toFloat()
        val availableWidth = viewWidth - circleRadius* 2
        // Percent of the track between the end centres. Example: width 1000, radius 36 and
        // circle1X 500 give (464 / 928) * 100 = 50.
        val percentCircle1 = ((circle1X - circleRadius) / availableWidth) * 100
        val percentCircle2 = ((circle2X - circleRadius) / availableWidth) * 100
        scope?.launch {
            if (draggingCircle1) {
                _circle1Percent.emit(percentCircle1)
            }
            if (draggingCircle2) {
                _circle2Percent.emit(percentCircle2)
            }
        }
    }

    /**
     * Установка процентам кругов позиции
     * @param percent1 - процент первого круга
     * @param percent2 - процент второго круга
     */
    fun setCirclePositionsByPercents(percent1: Int, percent2: Int) {
        if (width == 0) {
            pendingPercents = percent1 to percent2
            return
        }
        val viewWidth = width.toFloat()
        val availableWidth = viewWidth - circleRadius* 2
        // Вычисляем позиции circle1X и circle2X по процентам
        val startX = circleRadius + (availableWidth * percent1 / 100)
        val endX = circleRadius + (availableWidth * percent2 / 100)
        // Устанавливаем положения кругов
        circle1X = startX
        circle2X = endX
        // Обновляем информацию о видимой части изображения
        updateVisibleImageRect()
        // Перерисовываем view
        invalidate()
    }

    /**
     * Установка процентам одного из кругов позиции
     * @param percent - процент круга
     * @param isStart - флаг, какая граница (true:левая, false:правая)
     */
    fun setCirclePositionByPercent(percent: Int, isStart: Boolean) {
        val viewWidth = width.toFloat()
        val availableWidth = viewWidth - circleRadius* 2
        // Вычисляем позицию circleX по проценту
        val pos = circleRadius + (availableWidth * percent / 100)
        // Устанавливаем положения круга
        if (isStart) { circle1X = pos } else { circle2X = pos }
        // Обновляем информацию о видимой части изображения
        updateVisibleImageRect()
        // Перерисовываем view
        invalidate()
    }

    /**
     * Установка фонового изображения
     * @param resourceImageId - изображение
     */
    fun setBackgroundImage(resourceImageId: Int) {
        // Once the view has a size the drawn imageBitmap is built here; before, in onSizeChanged.
        originalImageBitmap = BitmapFactory.decodeResource(resources, resourceImageId)
        if (width > 0) imageBitmap = originalImageBitmap?.let { fitToTrack(it, width, circleRadius) }
        invalidate()
    }

    /**
     * Перевод dp в px
     * @param dps - dp
     * @return px
     */
    private fun getDp(dps: Float): Float {
        return dps * resources.displayMetrics.density
    }

}
