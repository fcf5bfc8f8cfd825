/*
 * Registers for accelerometer and magnetic-field updates and turns each event into two outputs: a
 * request to focus once the device settles after moving, and throttled orientation angles passed
 * to a SensorListener. init must run first, because it sets the context and the sensor manager
 * that the later paths use. Every event updates the stored readings and motion state, then
 * rebuilds a rotation matrix from the latest values of both sensors. lockFocus and unlockFocus
 * pause motion tracking around a focus, and onStopSensor unregisters.
 */
package com.zalnero.media.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager
import com.zalnero.base.util.ToastUtils
import com.zalnero.media.listener.SensorListener
import java.util.Calendar

class SensorUtils: SensorEventListener {

    /**
     * Null until init runs, so onStopSensor before init throws.
     */
    var sensorManager: SensorManager? = null

    private lateinit var mContext: Context

    /**
     * Time of the last angle callback, used to keep callbacks at least 300 ms apart.
     */
    private var oldTime = 0L
    private var newTime = 0L
    private var aValues = FloatArray(3)
    private var mValues = FloatArray(3)
    private val orientationValues = FloatArray(3)
    private val inR = FloatArray(9)
    private val outR = FloatArray(9)
    /**
     * Orientation angles from the previous matrix, in degrees; all three at zero is read as no
     * previous reading.
     */
    private var xLastAngel: Double = 0.0
    private var yLastAngel: Double = 0.0
    private var zLastAngel: Double = 0.0
    /**
     * These start at 2.0, above the 1-degree threshold, so the first reading is reported.
     */
    private var xDeltaAngel: Double = 2.0
    private var yDeltaAngel: Double = 2.0
    private var zDeltaAngel: Double = 2.0

    private var leftFlag = true    //当相机水平朝向地面的时候，手机顶边从左边变到了右边
    private var rightFlag = true   //当相机水平朝向地面的时候，手机顶边从右边变到了左边

    /** 两次检测的时间间隔，自定义  */
    private val DELEY_DURATION = 300

    // 方向传感器
    var orientation = -1
    var mOrientationListener: OrientationEventListener? = null
    val ORIENTATION_UNKNOWN = -1
    var mLastAngle = -1

    private var mCalendar: Calendar? = null
    private var mX = 0f
    private var mY = 0f
    private var mZ = 0f
    /**
     * Motion state machine: NONE after a reset, STATIC while readings stay close, MOVE after a
     * large jump.
     */
    private var STATUS_NONE = 0
    private val STATUS_STATIC = 1
    private val STATUS_MOVE = 2
    private var STATUE = STATUS_NONE
    private var lastStaticStamp: Long = 0
    private var canFocusIn = false //用于检测
    private var mListener: SensorListener? = null
    private var mCameraFocusListener: CameraFocusListener? = null

    private var canFocus = false //只用于计算是否开启对焦
    private var isFocusing = false
    private var foucsing:Int = 1          //内部变量，实际是否锁定焦距

    fun setSensorListener(listener: SensorListener) {
        mListener = listener
    }

    fun setCameraFocusListener(listener: CameraFocusListener) {
        mCameraFocusListener = listener
    }

    fun init(context: Context) {
        mContext = context
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        initSensor()
        restParams()
        canFocus = true
    }

    private fun initSensor() {

        var count = 0

        // Each accelerometer adds 1 and each magnetometer adds 10, so the tens part counts
        // magnetometers and the ones part counts accelerometers.
        for (sensor in sensorManager!!.getSensorList(Sensor.TYPE_ALL)) {
            if (sensor.type == Sensor.TYPE_ACCELEROMETER)
                count++
            else if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD)
                count += 10
        }

        // With one of each, count is 11, so motor and ruler are both 1 and both listeners
        // register. With no magnetometer, count is 1 and motor is 0, so the toast is shown.
        val motor = count / 10
        val ruler = count % 10

        if (motor > 0 && ruler > 0) {
            sensorManager!!.registerListener(
                this, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
            )
            sensorManager!!.registerListener(
                this, sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI
            )
        } else {
            ToastUtils.showShort("当前设备不支持指南针，请检查是否存在加速度和磁场传感器")
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        countAngle(sensorEvent)
    }

    private fun countAngle(event: SensorEvent) {

        if (event.sensor == null) return

        // While locked, each event clears motion state, so after unlock tracking restarts from a
        // fresh baseline instead of stale readings.
        if (isFocusing) {
            restParams()
            return //首先将获取的对焦状态判断掉
        }

        when(event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                var i = 0
                do {
                    aValues[i] = event.values[i]
                    i++
                } while (i < 3)
                val x = event.values[SensorManager.DATA_X]
                val y = event.values[SensorManager.DATA_Y]
                val z = event.values[SensorManager.DATA_Z]

                mCalendar = Calendar.getInstance()
                val stamp = mCalendar!!.timeInMillis.toLong()
                // The first sample after a reset only records the baseline and its time.
                if (STATUE != STATUS_NONE) {
                    val dx = Math.abs(mX - x)
                    val dy = Math.abs(mY - y)
                    val dz = Math.abs(mZ - z)
                    // Length of the change vector between consecutive readings. For example,
                    // deltas of 1, 1 and 0 give about 1.414, which is above 1.4 and counts as a
                    // move.
                    val average = Math.sqrt((dx * dx + dy * dy + dz * dz).toDouble()).toFloat()
                    if (average > 1.4) {
                        STATUE = STATUS_MOVE
                    } else {
                        // A move followed by a still sample starts the quiet period and arms the
                        // request. onFocus fires once after more than 300 ms of still samples,
                        // then stays disarmed until the next move.
                        if (STATUE == STATUS_MOVE) {
                            lastStaticStamp = stamp
                            canFocusIn = true
                        }
                        if (canFocusIn) {
                            if (stamp - lastStaticStamp > DELEY_DURATION) {
                                if (!isFocusing) {
                                    canFocusIn = false
                                    mCameraFocusListener?.onFocus()
                                }
                            }
                        }
                        STATUE = STATUS_STATIC
                    }
                } else {
                    lastStaticStamp = stamp
                    STATUE = STATUS_STATIC
                }
                mX = x
                mY = y
                mZ = z
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                var i = 0
                do {
                    mValues[i] = event.values[i]
                    i++
                } while (i < 3)
            }
        }

        // This runs for either sensor type, pairing the new values with the other sensor's last
        // stored values.
        if (SensorManager.getRotationMatrix(inR, null, aValues, mValues)) {
            // Display rotation picks the roll adjustment: at 90 leftFlag adds 90, at 270 rightFlag
            // subtracts 90, and at 0 or 180 there is no adjustment.
            when ((mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation) {
                Surface.ROTATION_0 -> {
                    leftFlag = false
                    rightFlag = false
                }
                Surface.ROTATION_90 -> {
                    leftFlag = true
                    rightFlag = false
                }
                Surface.ROTATION_180 -> {
                    leftFlag = false
                    rightFlag = false
                }
                Surface.ROTATION_270 -> {
                    leftFlag = false
                    rightFlag = true
                }
            }

            // After the axes are swapped, getOrientation returns azimuth, pitch and roll in
            // radians for the remapped frame.
            SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR)
            SensorManager.getOrientation(outR, orientationValues)
            if (xLastAngel != 0.0 || yLastAngel != 0.0 || zLastAngel != 0.0) {
                xDeltaAngel = Math.abs(xLastAngel - Math.toDegrees(orientationValues[0].toDouble()))
                yDeltaAngel = Math.abs(yLastAngel - Math.toDegrees(orientationValues[1].toDouble()))
                zDeltaAngel = Math.abs(zLastAngel - Math.toDegrees(orientationValues[2].toDouble()))
            }
            xLastAngel = Math.toDegrees(orientationValues[0].toDouble())
            yLastAngel = Math.toDegrees(orientationValues[1].toDouble())
            zLastAngel = Math.toDegrees(orientationValues[2].toDouble())
            // Reports only when some angle moved by more than 1 degree since the previous event.
            if (xDeltaAngel > 1 || yDeltaAngel > 1 || zDeltaAngel > 1) {
                xDeltaAngel = 0.0
                yDeltaAngel = 0.0
                zDeltaAngel = 0.0
                var xAngel = xLastAngel
                var yAngel = yLastAngel
                var zAngel = zLastAngel
                // Maps azimuth from -180..180 to 0..360, so -90 becomes 270. Pitch becomes 90
                // minus pitch, so 30 becomes 60.
                if (xAngel < 0) {
                    xAngel += 360.0
                }
                val angel = 90.0
                yAngel = angel - yAngel
                if (rightFlag) {
                    zAngel -= angel
                } else if (leftFlag) {
                    zAngel += angel
                }
                // The last angles are already updated, so a change dropped here is not reported
                // later unless it keeps growing.
                newTime = System.currentTimeMillis()
                if (newTime - oldTime < DELEY_DURATION) {
                    return
                }
                oldTime = newTime
                // setSensorListener must be called before the first reported change.
                mListener!!.callBackSensor(xAngel, yAngel, zAngel)
            }
        }
    }


    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        return
    }

    fun onStopSensor() {

        sensorManager!!.unregisterListener(this)
        canFocus = false
    }

    fun restParams() {
        STATUE = STATUS_NONE
        canFocusIn = false
        mX = 0.0f
        mY = 0.0f
        mZ = 0.0f
    }

    /**
     * foucsing starts at 1, so one lockFocus brings it to 0 and this returns true while canFocus
     * is set, which is between init and onStopSensor.
     */
    fun isFocusLocked(): Boolean {
        return canFocus && foucsing <= 0
    }

    fun lockFocus() {
        // Setting isFocusing makes countAngle reset and ignore events until unlockFocus. Repeated
        // locks keep decrementing the counter.
        isFocusing = true
        foucsing--
    }

    fun unlockFocus() {
        isFocusing = false
        foucsing++
    }

    fun restFoucs() {
        // Puts the counter back to 1 no matter how many locks are still outstanding.
        foucsing = 1
    }

}
