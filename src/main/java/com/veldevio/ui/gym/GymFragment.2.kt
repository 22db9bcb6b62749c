package com.veldevio.ui.gym

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.util.ApplicationHost

@Composable
fun CircularProgressImage(
    appModuleThemeMediator: AppModuleThemeMediator,
    progress: State<Int>,
    imageRes: Int,
    modifier: Modifier = Modifier,
    progressWidth: Dp = 10.dp,
    imageSize : Dp = 200.dp,
    ) {
    val positiveThresholdPercentage = if (ApplicationHost.isJapanUser()) 0.50f else 0.25f
    val averageThresholdPercentage = if (ApplicationHost.isJapanUser()) 0.54f else 0.50f
    val progressColor = remember { Color(appModuleThemeMediator.getSurfacePrimary()) }

    Box(
        modifier = modifier.size(imageSize),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier
            .size(imageSize)
            .drawBehind {
                // Progress is compared as a percentage with strict ">", so a value equal to a
                // threshold takes the lower colour. Outside Japan, 51 is positive, 26–50
                // indifferent and 0–25 negative. For Japan users the bands are above 54, 51–54 and
                // up to 50.
                val calculatedProgressColor = when {
                    progress.value > averageThresholdPercentage * 100 -> Color(
                        appModuleThemeMediator.getSurfacePositive()
                    )

                    progress.value > positiveThresholdPercentage * 100 -> Color(
                        appModuleThemeMediator.getSurfaceIndifferent()
                    )

                    else -> Color(
                        appModuleThemeMediator.getSurfaceNegative()
                    )
                }
                drawProgressArc(progress, calculatedProgressColor, progressWidth)
            }) {
        }

        val image = getImageBitmap(imageRes)

        Image(
            bitmap = image,
            contentDescription = null,
            modifier = Modifier
                .padding(2.5.dp)
                .size(imageSize)
                .clip(CircleShape)
                .border(2.dp, progressColor, CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun getImageBitmap(imageRes: Int): ImageBitmap {
    val context = LocalContext.current
    val drawable = context.getDrawable(imageRes)
    // The bitmap is built only on first composition, and a missing drawable throws here.
    val bitmap = remember {
        drawable!!.toBitmap().asImageBitmap()
    }
    return bitmap
}

private fun DrawScope.drawProgressArc(
    progress: State<Int>,
    progressColor: Color,
    progressWidth: Dp
) {
    // A negative sweep draws counter-clockwise. For example, 25 gives -90 degrees and 100 a full
    // circle.
    val sweepAngle = (progress.value * -360f) / 100
    val progressWidthPx = progressWidth.toPx()
    // The stroke is centred on the radius, so it is inset by half its width to stay inside the
    // canvas. For example, 200dp with a 10dp stroke gives a 95dp radius.
    val radius = size.minDimension / 2 - progressWidthPx / 2
    val center = Offset(size.width / 2, size.height / 2)
    val topLeft = Offset(center.x - radius, center.y - radius)

    drawArc(
        color = progressColor,
        startAngle = -100f,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = topLeft,
        size = Size(radius * 2, radius * 2),
        style = Stroke(
            width = progressWidthPx,
            cap = StrokeCap.Square
        )
    )
}
