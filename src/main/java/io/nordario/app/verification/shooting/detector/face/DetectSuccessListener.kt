/*
 * Forwards the face list from ML Kit's successful task to FaceListMapper, which resumes the
 * waiting coroutine.
 */
package io.nordario.app.verification.shooting.detector.face

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face

internal class DetectSuccessListener(private val callback: FaceListMapper) :
    OnSuccessListener<List<Face>> {
    override fun onSuccess(result: List<Face>) = callback.invoke(result)
}
