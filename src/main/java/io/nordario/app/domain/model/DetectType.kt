/*
 * Capture directions that key the per-side image files in DetectedData.
 */
package io.nordario.app.domain.model

/**
 * 身分証画像をどの向きで取得するかを示す列挙型
 */
public enum class DetectType {
    FRONT, SIDE, BACK;
}
