package com.zalnero.map.tool

import com.zalnero.android.core.core.MapPos
import kotlin.math.hypot

/**
 * Douglas-Peucker line simplification.
 */
object DouglasUtil {

    /**
     * Keeps the points of [points] that lie farther than [tolerance] (in the points' units) from
     * the simplified line; the first and last points are always kept.
     */
    @JvmStatic
    fun douglas(points: List<MapPos>, tolerance: Double): List<MapPos> {
        if (points.size < 3) return points.toList()
        val keep = BooleanArray(points.size)
        keep[0] = true
        keep[points.size - 1] = true
        val stack = ArrayDeque<Pair<Int, Int>>()
        stack.addLast(0 to points.size - 1)
        while (stack.isNotEmpty()) {
            val (first, last) = stack.removeLast()
            var maxDistance = 0.0
            var index = -1
            for (i in first + 1 until last) {
                val d = distanceToSegment(points[i], points[first], points[last])
                if (d > maxDistance) {
                    maxDistance = d
                    index = i
                }
            }
            if (index != -1 && maxDistance > tolerance) {
                keep[index] = true
                stack.addLast(first to index)
                stack.addLast(index to last)
            }
        }
        return points.filterIndexed { i, _ -> keep[i] }
    }

    private fun distanceToSegment(p: MapPos, a: MapPos, b: MapPos): Double {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val lengthSquared = dx * dx + dy * dy
        if (lengthSquared == 0.0) return hypot(p.x - a.x, p.y - a.y)
        val t = (((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared).coerceIn(0.0, 1.0)
        return hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy))
    }
}
