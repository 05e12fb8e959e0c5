package synthetic.lambdas.app.client.main.tabs.home.offline

import android.view.View
import androidx.lifecycle.Observer
import com.solmerix.Solmerix.client.main.tabs.home.offline.OfflineOverlayView

/** Shows the offline overlay while its view model says it is visible. */
internal class VisibilityObserver(private val view: OfflineOverlayView) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        view.visibility = if (value) View.VISIBLE else View.GONE
    }
}
