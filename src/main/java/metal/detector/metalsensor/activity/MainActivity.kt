/*
 * Turns the device's magnetic field sensor into a metal detector screen. Each sensor event is
 * reduced to one field magnitude, which is shown in MetalDetectorView and added to a scrolling
 * line chart; when sound is on, a reading above a fixed threshold also triggers a throttled beep.
 * onCreate must run first: it finds the views and the sensor, and it builds the SoundPool and
 * chart data set only when the sensor exists, which onSensorChanged then relies on. The readings
 * list, timeOffset and lastBeepTime carry state from one event to the next, and events are dropped
 * while isRunning is false. At launch, a run counter in AppPreferences also decides when to show a
 * five-star rating dialog.
 */
package metal.detector.metalsensor.activity

import android.content.Context
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.github.mikephil.charting.charts.LineChart

import d.k_2

import f1.e_2
import f1.f_2

import kotlin.math.abs
import kotlin.math.sqrt

import listeners.ButtonClickListener
import listeners.FiveStarRatingListener
import listeners.NoSensorDialogListener
import listeners.SettingsClickListener
import listeners.StarRatingListener

import metal.detector.metalsensor.AppPreferences
import metal.detector.metalsensor.R
import metal.detector.metalsensor.view.MetalDetectorView

import rating.RatingDialog
import rating.RatingDialogBuilder
import rating.StarClickListener

class MainActivity : k_2(), SensorEventListener {
    lateinit var sensorManager: SensorManager
    var sensor: Sensor? = null
    /**
     * Gate for onSensorChanged: while false, every event is discarded and neither the view, the
     * chart nor the sound changes.
     */
    var isRunning = false
    /**
     * Wall-clock time in milliseconds of the last beep; because it starts at 0, the first strong
     * reading always beeps, since the current time is far more than 500 ms past it.
     */
    var lastBeepTime = 0L
    lateinit var metalDetectorView: MetalDetectorView
    lateinit var lineChart: LineChart
    lateinit var soundPool: SoundPool
    var beepSoundId: Int = 0

    /**
     * Sliding window of chart entries, oldest first: each entry's a holds a field magnitude and
     * its c holds the timeOffset at which it was added.
     */
    val readings = ArrayList<e_2>()

    /**
     * 120 entries spaced 0.1 apart span 12 units on the time axis, the same width as the visible
     * range set in onCreate and the offset used when the axis shifts.
     */
    val maxReadings = 120
    /**
     * Time coordinate for the next entry, advanced by 0.1 per accepted event, so it counts events
     * rather than seconds.
     */
    var timeOffset = 0f
    var soundEnabled = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // hide the action bar
        val actionBar = n()
        if (actionBar != null && !actionBar.G) {
            actionBar.G = true
            actionBar.L1(false)
        }
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        metalDetectorView = findViewById(R.id.metal_detector_view)
        lineChart = findViewById(R.id.line_chart)
        val buttonToggle: ImageView = findViewById(R.id.toggle_button)
        val soundButton: ImageView = findViewById(R.id.sound_button)
        val buttonSettings: ImageView = findViewById(R.id.settings_button)
        // The display starts at zero with the "off" background before any reading arrives.
        metalDetectorView.updateReading(0f)
        metalDetectorView.setBackgroundColor(metalDetectorView.context.getColor(R.color.number_background_off))
        // Both buttons share ButtonClickListener and are told apart only by the last argument, 0
        // or 1.
        buttonToggle.setOnClickListener(ButtonClickListener(this, buttonToggle, 0))
        soundButton.setOnClickListener(ButtonClickListener(this, soundButton, 1))
        buttonSettings.setOnClickListener(SettingsClickListener(4, this))
        // Sound is on by default when the "app_open_sound" key has never been stored, and the
        // button icon is chosen to match the loaded value.
        soundEnabled = AppPreferences.of(this).preferences.getBoolean("app_open_sound", true)
        soundButton.setImageResource(if (soundEnabled) R.drawable.button_sound_on else R.drawable.button_sound_off)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // Without a magnetic field sensor, only the dialog below is shown; the SoundPool and chart
        // data set are never built, which is why onDestroy checks soundPool before releasing it.
        if (sensor == null) {
            val builder = androidx.fragment.app.k_2(this)
            val params = builder.b
            params.d = params.a.getText(R.string.no_sensor_detected)
            params.f = params.a.getText(R.string.no_sensor_detected_text)
            params.g = params.a.getText(R.string.ok)
            params.h = NoSensorDialogListener(this)
            params.i = false
            val dialog = builder.a()
            dialog.show()
        } else {

            // With one stream, at most one beep plays at a time.
            soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .build()


            beepSoundId = soundPool.load(this, R.raw.beep, 1)
            val xAxis = lineChart.xAxis
            xAxis.a = true
            xAxis.s = false
            xAxis.q = true
            xAxis.B = 2
            xAxis.v = true
            xAxis.y = 0f
            xAxis.z = abs(xAxis.x - 0f)
            xAxis.d(12f)
            xAxis.e(13)
            xAxis.o = 1f
            xAxis.p = true
            xAxis.g = Color.GRAY
            val leftAxis = lineChart.axisLeft
            leftAxis.v = true
            leftAxis.y = 0f
            leftAxis.z = abs(leftAxis.x - 0f)
            leftAxis.d(140f)
            leftAxis.q = true
            leftAxis.e(7)
            leftAxis.e = Color.WHITE
            leftAxis.g = Color.GRAY
            lineChart.axisRight.a = false
            lineChart.description.a = false
            lineChart.legend.a = false
            // configure the data set drawn by the chart
            val dataSet = f1.g_2()
            dataSet.a = null
            dataSet.b = null
            dataSet.c = "DataSet"
            dataSet.d = 1
            dataSet.e = true
            dataSet.g = 3
            dataSet.h = Float.NaN
            dataSet.i = Float.NaN
            dataSet.j = true
            dataSet.k = true
            dataSet.l = n1.c_2(0)
            dataSet.m = 17f
            dataSet.n = true
            dataSet.a = ArrayList()
            dataSet.b = ArrayList()
            dataSet.a.add(Color.rgb(140, 234, 255))
            dataSet.b.add(Color.BLACK)
            dataSet.c = "Magnetic Field Strength"
            dataSet.p = -Float.MAX_VALUE
            dataSet.q = Float.MAX_VALUE
            dataSet.r = -Float.MAX_VALUE
            dataSet.s = Float.MAX_VALUE
            // The activity's own readings list is assigned here, not a copy, so entries added
            // later in onSensorChanged land in the list this data set holds; on a fresh start it
            // is empty and the loop below is skipped.
            dataSet.o = readings
            val values = dataSet.o
            if (values != null && !values.isEmpty()) {
                dataSet.p = -Float.MAX_VALUE
                dataSet.q = Float.MAX_VALUE
                dataSet.r = -Float.MAX_VALUE
                dataSet.s = Float.MAX_VALUE
                for (entry in values) {
                    if (entry == null) {
                        continue
                    }
                    val entryX = entry.c
                    if (entryX < dataSet.s) {
                        dataSet.s = entryX
                    }
                    if (entryX > dataSet.r) {
                        dataSet.r = entryX
                    }
                    dataSet.a(entry)
                }
            }
            dataSet.t = Color.rgb(255, 187, 115)
            dataSet.u = true
            dataSet.v = true
            dataSet.w = 0.5f
            dataSet.w = n1.g_2.c(0.5f)
            dataSet.x = 2.5f
            dataSet.y = 1
            dataSet.z = null
            dataSet.A = -1
            dataSet.B = 8f
            dataSet.C = 4f
            dataSet.D = 0.2f
            dataSet.E = true
            dataSet.F = true
            val circleColors = ArrayList<Int>()
            dataSet.z = circleColors
            circleColors.clear()
            circleColors.add(Color.rgb(140, 234, 255))
            dataSet.E = false
            dataSet.j = false
            dataSet.e = false
            dataSet.x = n1.g_2.c(2.5f)
            val lineColor = Color.rgb(255, 0, 0)
            if (dataSet.a == null) {
                dataSet.a = ArrayList()
            }
            // The color list filled above is cleared, so the data set ends up with the single red
            // entry added next.
            dataSet.a.clear()
            dataSet.a.add(lineColor)
            val lineData = f_2()
            lineData.a = -Float.MAX_VALUE
            lineData.b = Float.MAX_VALUE
            lineData.c = -Float.MAX_VALUE
            lineData.d = Float.MAX_VALUE
            lineData.e = -Float.MAX_VALUE
            lineData.f = Float.MAX_VALUE
            lineData.g = -Float.MAX_VALUE
            lineData.h = Float.MAX_VALUE
            lineData.i = arrayListOf(dataSet)
            lineData.a()
            lineChart.setData(lineData)
            lineChart.setVisibleXRangeMaximum(12f)
        }
        // ask for a rating on every seventh launch and count launches
        if (AppPreferences.of(this).preferences.getBoolean("app_rating", true)) {
            // Exceptions from the count check or from building and showing the rating dialog are
            // dropped by the empty catch, so launch continues without a prompt.
            try {
                // The check reads the stored count before this launch increments it: the first
                // launch sees 0, so stored values of 6, 13 and 20 put the dialog on the 7th, 14th
                // and 21st launch.
                if (AppPreferences.of(this).preferences.getInt("app_run_count", 0) % 7 == 6) {
                    showRatingDialog()
                }
                val appPrefs = AppPreferences.of(this)
                val prefs = AppPreferences.of(this).preferences
                try {
                    // The increment happens after the check above, so this launch's dialog
                    // decision always uses the count left by the previous launch.
                    val count = prefs.getInt("app_run_count", 0) + 1
                    prefs.edit().putInt("app_run_count", count).apply()
                    val savedCount = prefs.getInt("app_run_count", 0)
                    appPrefs.preferences.edit().putInt("app_run_count", savedCount).apply()
                } catch (e2: Exception) {
                }
            } catch (e2: Exception) {
            }
        }
    }

    /**
     * Converts one event into a magnitude, then updates the view, the reading window, the axis
     * range, the chart scroll position and the beep, in that order.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (!isRunning || event == null) {
            return
        }
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // Euclidean magnitude of the three axis values, which Android reports in microtesla for
        // this sensor; for example x=30, y=40, z=0 gives 50.
        val fieldStrength = sqrt((z * z + (y * y + x * x)).toDouble()).toFloat()
        metalDetectorView.updateReading(fieldStrength)
        // keep a sliding window of readings and shift the x axis with it
        if (readings.size >= maxReadings) {
            // Dropping the oldest entry first keeps the list at 120 after the add below. With
            // entries at 0.0 to 11.9, the 121st event removes 0.0, leaving 0.1 as the new first
            // time, which the next lines use as the axis start and, with 12 added, pass to d.
            readings.removeAt(0)
            val xAxis = lineChart.xAxis
            // At least 119 entries remain after the removal, so index 0 exists.
            val firstTime = readings[0].c
            xAxis.v = true
            xAxis.y = firstTime
            xAxis.z = abs(xAxis.x - firstTime)
            val offsetForAdd = 12

            lineChart.xAxis.d(firstTime + offsetForAdd)
        }
        val entry = e_2()
        entry.b = null
        entry.a = fieldStrength
        entry.c = timeOffset
        readings.add(entry)
        timeOffset += 0.1f
        // The left axis top is the window's largest reading plus 10, but never below 140: a peak
        // of 135 gives 145, while a peak of 100 gives 140. The 140f fallback applies only to an
        // empty list, which cannot occur right after the add.
        val maxValue = readings.maxByOrNull { it.a }?.a ?: 140f
        val desiredMax = maxValue + 10f

        val axisMaxValue = if (desiredMax < 140f) 140f else desiredMax

        val leftAxis = lineChart.axisLeft
        leftAxis.d(axisMaxValue)
        leftAxis.e(7)
        val data = lineChart.data
        data.a()
        lineChart.d() // update the chart
        // scroll the chart to the latest readings
        val targetX = timeOffset - 12
        val transformer = lineChart.f(1)
        val moveJob = k1.a_2.h.b()
        val viewPortHandler = lineChart.r
        moveJob.c = viewPortHandler
        moveJob.d = targetX
        moveJob.e = 0f
        moveJob.f = transformer
        moveJob.g = lineChart
        // The move job is posted to the chart only when both viewport values checked here are
        // positive; otherwise it is added to the chart's A list instead.
        if (viewPortHandler.d > 0f && viewPortHandler.c > 0f) {
            lineChart.post(moveJob)
        } else {
            lineChart.A.add(moveJob)
        }
        lineChart.invalidate()
        val threshold = 50f

        val currentTime = System.currentTimeMillis()

        // A beep needs sound on, a magnitude strictly above 50 (exactly 50 stays silent) and more
        // than 500 ms since the last beep, so a steady strong field beeps at most about twice a
        // second.
        if (soundEnabled && fieldStrength > threshold && currentTime - lastBeepTime > 500) {
            soundPool.play(beepSoundId, 1f, 1f, 1, 0, 1f)
            lastBeepTime = currentTime
        }


    }

    /**
     * Stars one to four get StarRatingListener and star five gets FiveStarRatingListener, all
     * backed by the "RateBoolean" preferences file; each star button is then wired to
     * StarClickListener with its zero-based index.
     */
    fun showRatingDialog() {
        val shared = getSharedPreferences("RateBoolean", Context.MODE_PRIVATE)
        val ratingBuilder = RatingDialogBuilder(this)
        ratingBuilder.star1Listener = StarRatingListener(shared)
        ratingBuilder.star2Listener = StarRatingListener(shared)
        ratingBuilder.star3Listener = StarRatingListener(shared)
        ratingBuilder.star4Listener = StarRatingListener(shared)
        ratingBuilder.star5Listener = FiveStarRatingListener(shared, this)
        val ratingDialog = RatingDialog(ratingBuilder.context, 0)
        ratingDialog.setContentView(R.layout.dialog_rating)
        ratingDialog.starButton1 = ratingDialog.findViewById<ImageButton>(R.id.rating_stars_1)
        ratingDialog.starButton2 = ratingDialog.findViewById<ImageButton>(R.id.rating_stars_2)
        ratingDialog.starButton3 = ratingDialog.findViewById<ImageButton>(R.id.rating_stars_3)
        ratingDialog.starButton4 = ratingDialog.findViewById<ImageButton>(R.id.rating_stars_4)
        ratingDialog.starButton5 = ratingDialog.findViewById<ImageButton>(R.id.rating_stars_5)
        // A star gets a click listener only when both its builder listener and its view from
        // dialog_rating are non-null; otherwise that star does nothing when tapped.
        if (ratingBuilder.star1Listener != null && ratingDialog.starButton1 != null) {
            ratingDialog.starButton1!!.setOnClickListener(StarClickListener(ratingBuilder, ratingDialog, 0))
        }

        if (ratingBuilder.star2Listener != null && ratingDialog.starButton2 != null) {
            ratingDialog.starButton2!!.setOnClickListener(StarClickListener(ratingBuilder, ratingDialog, 1))
        }

        if (ratingBuilder.star3Listener != null && ratingDialog.starButton3 != null) {
            ratingDialog.starButton3!!.setOnClickListener(StarClickListener(ratingBuilder, ratingDialog, 2))
        }

        if (ratingBuilder.star4Listener != null && ratingDialog.starButton4 != null) {
            ratingDialog.starButton4!!.setOnClickListener(StarClickListener(ratingBuilder, ratingDialog, 3))
        }

        if (ratingBuilder.star5Listener != null && ratingDialog.starButton5 != null) {
            ratingDialog.starButton5!!.setOnClickListener(StarClickListener(ratingBuilder, ratingDialog, 4))
        }
        ratingDialog.show()
    }


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // No need
    }

    /**
     * sensorManager is always set in onCreate, so unregistering runs even when no sensor was
     * found, whereas soundPool exists only when one was, hence the isInitialized check.
     */
    override fun onDestroy() {
        super.onDestroy()
        sensorManager.unregisterListener(this)
        if (::soundPool.isInitialized) {
            soundPool.release()
        }
    }
}
