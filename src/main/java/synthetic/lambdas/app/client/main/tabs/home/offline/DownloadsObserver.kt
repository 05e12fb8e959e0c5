package synthetic.lambdas.app.client.main.tabs.home.offline

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.downloads.view.DownloadsActivity
import com.solmerix.Solmerix.client.main.tabs.home.offline.OfflineOverlayView

/**
 * With downloaded classes, the overlay says they can still be watched and its primary button opens
 * the downloads; without, only the retry is offered.
 */
internal class DownloadsObserver(private val view: OfflineOverlayView) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        view.contentText.setText(if (value) R.string.home_offline_with_downloads else R.string.error_offline_description)
        view.primaryButton.visibility = if (value) View.VISIBLE else View.GONE
        view.primaryButton.setOnClickListener {
            it.context.startActivity(Intent(it.context, DownloadsActivity::class.java))
        }
    }
}
