// Stand-in for Compose's runtime-livedata (androidx.compose.runtime:runtime-livedata,
// observeAsState), which no registry here serves; Compose runtime/ui 1.7.6 and lifecycle are served.
//
// Real work: observeAsState turns a LiveData into a Compose State. The State starts from the
// LiveData's current value when it has one (else from `initial`), then follows every value the
// LiveData delivers while the composition's LifecycleOwner is at least STARTED; the observer is
// removed when the call leaves the composition or the LiveData/owner changes.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

/** The LiveData's values as State; null until it has a value. */
@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

/** The LiveData's values as State, starting from [initial] until it has a value. */
@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember(this) {
        @Suppress("UNCHECKED_CAST")
        mutableStateOf(if (isInitialized) value as R else initial)
    }
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        observe(lifecycleOwner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
