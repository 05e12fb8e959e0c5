/*
 * Column-scope content that emits one Row, sized by SizeKt.a, holding a single padded, clickable
 * text: the string lessons_tab_reward_progress_submit_project_cta in SolmerixTheme's cta style and
 * color. Clicking runs the state's ctaCallback through a SubmitAProjectClickLambda that the
 * composer keeps between passes. Calls keep a fixed order, from the composer.w keys through node
 * setup to the text and the final a_2.D.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal class SubmitAProjectContentLambda(
    private val submitAProjectWithBadge: BadgeProgressViewState.SubmitAProject
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, intValue: Int) {
        // Nothing changed and the composer may skip this group
        if (intValue and 81 == 16 && composer.i()) {
            // Masking with 81 drops all other bits. 80 and 81 gives 80, so the body always runs.
            // 16 and 81 gives 16, so invoke returns early if composer.i() is true.
            composer.F()
            return
        }
        // Unlike the view-all-badges row, this row's modifier is SizeKt.a rather than the plain
        // modifier. The text below still starts from Modifier.Companion.c.
        val fillModifier: FillElement = SizeKt.a
        val horizontalArrangement = Arrangement.b
        val alignment = Alignment.Companion.i
        // Row with a single clickable text, emitted inline
        composer.w(693286680)
        val measurePolicy: MeasurePolicy = RowKt.a(horizontalArrangement, alignment, composer)
        composer.w(-1323940314)
        val compositeKeyHash = composer.H()
        val localMap: PersistentCompositionLocalMap = composer.n()
        val nodeFactory = ComposeUiNode.Companion.b
        val materializedModifier: ComposableLambdaImpl = LayoutKt.c(fillModifier)
        // A null from composer.j() leads to ComposablesKt.a() and then a thrown
        // NullPointerException, so no row is built.
        if (composer.j() == null) {
            ComposablesKt.a()
            throw NullPointerException()
        }
        composer.C()
        if (composer.f()) {
            composer.E(nodeFactory)
        } else {
            composer.o()
        }
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
        Updater.b(composer, localMap, ComposeUiNode.Companion.f)
        val setCompositeKeyHash = ComposeUiNode.Companion.i
        // Runs when composer.f() is true, the same result that picked composer.E above, or when
        // composer.x() differs from compositeKeyHash.
        if (composer.f() || composer.x() != compositeKeyHash) {
            android.support.v4.media.a_2.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.foundation.a_2.B(0, materializedModifier, SkippableUpdater(composer), composer, 2058660585)
        // 8f is the only nonzero value given to PaddingKt.i. The result shapes the text's modifier
        // only, never the row's fill modifier.
        val paddedModifier = PaddingKt.i(Modifier.Companion.c, 0f, 8f, 0f, 0f, 13)
        composer.w(-1424234469)
        val changed = composer.L(submitAProjectWithBadge)
        var remembered = composer.x()
        // SubmitAProjectClickLambda is rebuilt and passed to composer.p only when
        // composer.L(submitAProjectWithBadge) is true or composer.x() is Composer.Companion.a.
        // Otherwise the stored object becomes onClick.
        if (changed || remembered === Composer.Companion.a) {
            remembered = SubmitAProjectClickLambda(submitAProjectWithBadge)
            composer.p(remembered)
        }
        val onClick = remembered as Function0<Unit>
        composer.K()
        val clickableModifier = ClickableKt.c(paddedModifier, onClick)
        val s = StringResources_androidKt.a(
            com.solmerix.Solmerix.R.string.lessons_tab_reward_progress_submit_project_cta,
            composer
        )
        val textStyle: TextStyle = SolmerixTheme.typography(composer).cta
        TextKt.b(
            s,
            clickableModifier,
            SolmerixTheme.colors(composer).cta(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlign(6),
            0L,
            2,
            false,
            1,
            0,
            null,
            textStyle,
            composer,
            0,
            3120,
            54776
        )
        androidx.compose.foundation.a_2.D(composer)
    }
}
