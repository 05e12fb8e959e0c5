package synthetic.lambdas.app.client.main.tabs.home.offline

import android.view.View
import com.solmerix.Solmerix.client.main.tabs.home.offline.OfflineOverlayView

/** The overlay's retry button: runs the listener its host set. */
internal class RetryClickListener(private val view: OfflineOverlayView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.retryListener()
    }
}
