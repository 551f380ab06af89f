/*
 * Activity base whose loaderLock thread ends once the device is unlocked, so any code that joins
 * it waits for the unlock. It also hands its view models the app's ViewModelFactory.
 */
package ui

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.evnero.scheduler.viewmodels.ViewModelFactory
import listeners.UnlockListener

/** Base of the screens shown over the lock screen: [loaderLock] runs while the keyguard stays locked. */
abstract class BaseActivity : AppCompatActivity(), UnlockListener {
    /**
     * Volatile because onUnlocked writes it on one thread while loaderLock reads it on its own
     * thread.
     */
    @Volatile private var unlocked = false
    private lateinit var keyguard: KeyguardManager

    /**
     * The thread is built with the activity but started only from onCreate, after keyguard is set.
     * It polls every 100 ms and ends when onUnlocked has run or the keyguard reports unlocked. A
     * Thread can start at most once, and onCreate runs once per instance.
     */
    val loaderLock = Thread {
        while (!unlocked && keyguard.isKeyguardLocked) Thread.sleep(100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyguard = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (keyguard.isKeyguardLocked) loaderLock.start()
    }

    /**
     * This method is declared by the imported listeners.UnlockListener, not by the ui class of the
     * same name.
     */
    override fun onUnlocked() {
        unlocked = true
    }

    /**
     * A new factory is returned on each read, so viewModels() in subclasses builds through
     * ViewModelFactory with the application.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = ViewModelFactory(application)
}
