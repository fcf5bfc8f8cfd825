/*
 * String and integer codes for media work type, media source, media selection filter, camera
 * confirm animation and preview type, each grouped as constants in the companion of a nested
 * interface so callers write names like MediaSource.NET.
 */
package com.zalnero.media.constants

class MediaKConstants {

    /**
     * These codes are strings, not integers, so compare them with == against String values.
     */
    interface MediaWorkType {
        companion object {
            const val OTHER = "0"
            const val YJ = "1"
            const val XS = "2"
        }
    }

    /**
     * These are String codes like the mediaSource field of MediaPreviewBean.
     */
    interface MediaSource {
        companion object {
            const val NET = "1"
            const val LOCAL = "2"
        }
    }

    /**
     * The values are not contiguous (0, 1, 2, 4, 99), so compare against the named constants
     * rather than computing or ranging over them.
     */
    interface MediaSelectType {
        companion object {
            /**
             * 所有媒体
             */
            const val ALL_MEDIA = 0

            /**
             * 近景照片
             */
            const val NEAR_PHOTO = 1

            /**
             * 远景照片
             */
            const val FAR_PHOTO = 2

            /**
             * 无人机拍照
             */
            const val UAV_PHOTO = 4

            /**
             * 视频
             */
            const val VIDEO = 99
        }
    }

    /**
     * Four animation codes from 0 to 3, split by portrait or landscape and by left or right.
     */
    interface CameraConfirmAnim {
        companion object {
            /**
             * 竖屏向左动画
             */
            const val PORT_LEFT_ANIM = 0

            /**
             * 竖屏向右动画
             */
            const val PORT_RIGHT_ANIM = 1

            /**
             * 横屏向左动画
             */
            const val LAND_LEFT_ANIM = 2

            /**
             * 横屏向右动画
             */
            const val LAND_RIGHT_ANIM = 3
        }
    }

    /**
     * These codes are 0 for photo and 1 for video.
     */
    interface MediaPreviewType {
        companion object {
            /**
             * 媒体预览类型（照片）
             */
            const val MEDIA_PREVIEW_PHOTO = 0

            /**
             * 媒体预览类型（视频）
             */
            const val MEDIA_PREVIEW_VIDEO = 1
        }
    }

}
