/*
 * Robolectric tests of MainActivity and its listeners, written through top-level helpers: launch
 * builds a resumed activity, send delivers one reading, click also drains the main looper, and the
 * rest read back the screen, the sound and the dialogs. Preferences persist across launch() calls
 * within one test, which the sound and rating tests rely on.
 */
package metal.detector.metalsensor

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import metal.detector.metalsensor.activity.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import rating.RatingDialog

// Launches the app as the phone does, with a magnetometer unless told otherwise.
fun launch(withSensor: Boolean = true): MainActivity {
    val sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
    // Leaving this out gives a manager with no magnetometer, the case that
    // noSensorDialogClosesTheApp covers.
    if (withSensor) shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Only registered listeners receive the event, so a stopped detector ignores the reading; sensor!!
 * throws on an activity launched without a magnetometer.
 */
fun MainActivity.send(x: Float, y: Float = 0f, z: Float = 0f) = shadowOf(sensorManager).sendSensorEventToListeners(
    SensorEventBuilder.newBuilder().setSensor(sensor!!).setValues(floatArrayOf(x, y, z)).setTimestamp(0).build())

fun click(view: View) {
    view.performClick()
    // Runs work that the click posted, such as a dialog button's listener, before the test checks
    // the results.
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.click(id: Int) = click(findViewById<View>(id))

fun MainActivity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

fun MainActivity.shown() = metalDetectorView.text.toString() to (metalDetectorView.background as ColorDrawable).color

// Whether a beep played since the last call.
fun MainActivity.beeped() = shadowOf(soundPool).wasResourcePlayed(R.raw.beep).also { shadowOf(soundPool).clearPlayed() }

/**
 * Dialogs stay in the shown list after they are dismissed, so the count covers every RatingDialog
 * shown during the test.
 */
fun ratingDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<RatingDialog>()

/**
 * commit() writes before the next launch reads the count; setRunCount(6) makes the next launch
 * behave as the seventh.
 */
fun setRunCount(count: Int) = AppPreferences.of(RuntimeEnvironment.getApplication()).preferences.edit().putInt("app_run_count", count).commit()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launchShowsDetectorScreen() {
        val activity = launch()
        assertFalse(activity.actionBar!!.isShowing)
        assertEquals("0.0 µT" to activity.getColor(R.color.number_background_off), activity.shown())
        assertEquals(listOf(0f, 12f, 0f, 140f), activity.lineChart.run { listOf(xAxis.y, xAxis.x, axisLeft.y, axisLeft.x) })
        assertEquals(R.drawable.button_sound_on, activity.image(R.id.sound_button))
    }

    @Test
    fun startStopShowsReadings() {
        val activity = launch()
        activity.click(R.id.toggle_button)
        activity.send(30f, 40f)
        // Readings of 30 and 40 give sqrt(30² + 40²) = 50.
        assertEquals("50.0 µT" to activity.getColor(R.color.number_background_on), activity.shown())
        activity.click(R.id.toggle_button)
        activity.send(60f)
        assertEquals("50.0 µT" to activity.getColor(R.color.number_background_off), activity.shown())
        // There is one entry, with y 50: the reading sent after stopping was never charted.
        assertEquals(listOf(50f), activity.lineChart.data.i[0].o.map { it.a })
    }

    @Test
    fun chartKeepsNewest120AndAxesFollow() {
        val activity = launch()
        activity.click(R.id.toggle_button)
        activity.send(100f)
        val top = activity.lineChart.axisLeft.x
        activity.send(500f)
        // The top is the largest held reading plus 10 once that passes 140: a reading of 100 keeps
        // 140, and 500 gives 510.
        assertEquals(140f to 510f, top to activity.lineChart.axisLeft.x)
        repeat(128) { activity.send(100f + it) }
        val held = activity.lineChart.data.i[0].o
        // There are 130 readings in all; the 120 kept run from 108 to 227, since 100, 500 and 100
        // to 107 fell out.
        assertEquals(listOf(120f, 108f, 227f), listOf(held.size.toFloat(), held.first().a, held.last().a))
        val xAxis = activity.lineChart.xAxis
        // The x window spans 12 from the oldest kept entry, and with 500 gone the top falls to 227
        // + 10 = 237.
        assertEquals(listOf(held.first().c, held.first().c + 12, 237f), listOf(xAxis.y, xAxis.x, activity.lineChart.axisLeft.x))
    }

    @Test
    fun beepsAbove50AtMostEvery500ms() {
        val activity = launch()
        activity.click(R.id.toggle_button)
        activity.send(30f, 40f)
        val at50 = activity.beeped()
        activity.send(60f)
        val at60 = activity.beeped()
        activity.send(60f)
        // Exactly 50 stays silent; a second 60 sent at once is silent too, being under 500 ms
        // after the last beep.
        assertEquals(listOf(false, true, false), listOf(at50, at60, activity.beeped()))
    }

    @Test
    fun soundButtonMutesAndTheChoiceIsKept() {
        val activity = launch()
        activity.click(R.id.toggle_button)
        activity.click(R.id.sound_button)
        activity.send(60f)
        assertFalse(activity.beeped())
        // A second launch reads the stored false, so sound starts muted.
        val next = launch()
        assertEquals(R.drawable.button_sound_off, next.image(R.id.sound_button))
        next.click(R.id.sound_button)
        assertEquals(R.drawable.button_sound_on, next.image(R.id.sound_button))
    }

    @Test
    fun noSensorDialogClosesTheApp() {
        val activity = launch(withSensor = false)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getText(R.string.no_sensor_detected) to activity.getText(R.string.no_sensor_detected_text),
            shadowOf(dialog).title to shadowOf(dialog).message)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        // click() drains the looper because AlertDialog delivers button clicks through a posted
        // message.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun seventhLaunchAsksForARatingUntilRated() {
        repeat(6) { launch() }
        assertEquals(0, ratingDialogs().size)
        launch()
        val dialog = ratingDialogs().single()
        // A star below five just stores app_rating false and dismisses the dialog.
        dialog.starButton3!!.performClick()
        assertFalse(dialog.isShowing)
        setRunCount(13)
        launch()
        // The count is still 1, the dismissed seventh-launch dialog: once the app is rated, even a
        // run count of 13 asks no more.
        assertEquals(1, ratingDialogs().size)
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        setRunCount(6)
        val activity = launch()
        ratingDialogs().single().starButton5!!.performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "market://details?id=metal.detector.metalsensor", intent.action to intent.dataString)
    }

    @Test
    fun settingsSwitchSoundAndRating() {
        val activity = launch()
        activity.click(R.id.settings_button)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.listView.isItemChecked(0) && dialog.listView.isItemChecked(1))
        // Row 0 goes through the sound button; row 1 writes app_rating false at once, with no OK
        // needed.
        shadowOf(dialog).clickOnItem(0)
        shadowOf(dialog).clickOnItem(1)
        assertFalse(activity.soundEnabled)
        assertEquals(R.drawable.button_sound_off, activity.image(R.id.sound_button))
        setRunCount(6)
        launch()
        // Switching rating off in settings stops the seventh-launch dialog, just as rating does.
        assertEquals(0, ratingDialogs().size)
    }
}
