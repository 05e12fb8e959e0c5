/*
 * Builds the children of the tablet trial explainer inside a shared ConstraintLayoutScope. These
 * are a dismiss icon button, a scrolling column with the title, the trial breakdown and the cancel
 * explanation, and a labeled call-to-action button. Both buttons call the same dismiss callback.
 * The column is tied to the call-to-action button's reference through ContinueButtonConstraints,
 * which is cached and rebuilt when that reference changes. The scope's `b` is saved before the
 * children are built and compared afterwards, and onHelpersChanged runs if it differs.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.IconButtonKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.onboarding.skill_selection.ButtonKt
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

class TabletConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dismissCallback: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip test as the arrangement, written with xor: it is true exactly when the masked
        // flags equal 2.
        if (((changed and 0xb) xor 2) == 0 && composer.i()) {
            composer.F()
        } else {
            // Read before scope.e() and scope.d() so the check at the end can tell whether
            // building the children changed `b`.
            val layoutChange = scope.b
            scope.e()
            composer.w(-421711150)
            // The three references are used as follows: the first for the dismiss icon, the second
            // for the call-to-action button, the third for the scrolling column.
            val (createRefFor, createRefFor2, createRefFor3) = scope.d()
            // Used as the icon's padding and as two of the button's padding values, so changing it
            // moves both buttons.
            val padding = 32f
            // dismissCallback is the first argument here, the same callback later given to
            // LabeledButton, so both buttons end in the same action.
            IconButtonKt.a(
                dismissCallback,
                ConstraintLayoutScope.b(
                    PaddingKt.e(Modifier, padding),
                    createRefFor,
                    TopStartConstraints
                ),
                false,
                null,
                `ComposableSingletons$TrialExplainerViewKt`.dismissIconThemedLambda,
                composer,
                24576,
                12
            )
            // Constraints are added on top of this modifier at the ConstraintLayoutScope.b call
            // below, so the size and scroll modifiers sit earlier in the chain.
            val scrollModifier = ScrollKt.b(
                SizeKt.o(Modifier, 456f),
                ScrollKt.a(composer),
                true
            )
            composer.w(-1537599815)
            // A new ContinueButtonConstraints is built when composer.L(createRefFor2) is true or
            // x() returns the sentinel. Otherwise the object x() returned is cast and reused, so
            // the column's constraints follow the button reference it was created with.
            val continueButtonChanged = composer.L(createRefFor2)
            var constraintsSlot = composer.x()
            if (continueButtonChanged || constraintsSlot === Composer.Companion.a) {
                constraintsSlot = ContinueButtonConstraints(createRefFor2)
                composer.p(constraintsSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val contentConstraints = constraintsSlot as (ConstrainScope) -> Unit
            composer.K()
            // Ties the column (createRefFor3) to the button (createRefFor2). Without this the
            // column would be laid out with no link to the button.
            val contentModifier = ConstraintLayoutScope.b(scrollModifier, createRefFor3, contentConstraints)
            composer.w(-483455358)
            val columnPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.l, composer)
            composer.w(-1323940314)
            val compositeKeyHash = composer.H()
            val localMap = composer.n()
            val constructor = ComposeUiNode.Companion.b
            val skippableContent = LayoutKt.c(contentModifier)
            // The column node can only be created by a UI applier
            if (composer.j() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            // composer.E(constructor) runs only when composer.f() is true, and composer.o()
            // otherwise. The node factory from ComposeUiNode.Companion.b is therefore used only on
            // that branch.
            composer.C()
            if (composer.f()) {
                composer.E(constructor)
            } else {
                composer.o()
            }
            // The column's measure policy and the local map are set on the node before the key
            // hash and the modifier content.
            Updater.b(composer, columnPolicy, ComposeUiNode.Companion.g)
            Updater.b(composer, localMap, ComposeUiNode.Companion.f)
            val setCompositeKeyHash = ComposeUiNode.Companion.i
            // The hash goes to p() and apply() when composer.f() is true or x() holds a different
            // value, so an unchanged hash on later passes skips both calls.
            if (composer.f() || composer.x() != compositeKeyHash) {
                composer.p(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // Runs the updater built by LayoutKt.c from the constrained, scrolling modifier, after
            // the policy, locals and hash have been set.
            skippableContent.invoke(SkippableUpdater(composer), composer, 0)
            composer.w(2058660585)
            SpacerKt.a(composer, SizeKt.c(Modifier, 8f))
            val titleModifier = SizeKt.q(Modifier).A0(SizeKt.a)
            val title = StringResources_androidKt.a(
                R.string.trial_explainer_title,
                composer
            )
            val titleStyle = SolmerixTheme.typography(composer).title
            TextKt.b(
                title, titleModifier, Color.d, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null,
                titleStyle, composer, 432, 0, 65016
            )
            // The same 40 goes above and below the breakdown, giving equal gaps between the title,
            // the breakdown and the cancel explanation.
            val sectionSpacing = 40f
            SpacerKt.a(composer, SizeKt.c(Modifier, sectionSpacing))
            // Both explainer sections are called with flags 0 and take no parameters from this
            // class.
            TrialExplainerBreakdown(0, composer)
            SpacerKt.a(composer, SizeKt.c(Modifier, sectionSpacing))
            TrialCancelExplainer(0, composer)
            SpacerKt.a(composer, SizeKt.c(Modifier, 24f))
            // K() matches w(2058660585), q() follows it, and the next two K() calls match
            // w(-1323940314) and w(-483455358). Adding a w above needs a matching call here.
            composer.K()
            composer.q()
            composer.K()
            composer.K()
            // The button takes createRefFor2 with FillWidthConstraints. Since the column is
            // constrained to this same reference, moving the button also moves the column.
            ButtonKt.LabeledButton(
                ConstraintLayoutScope.b(
                    SizeKt.c(
                        PaddingKt.i(Modifier, padding, 0f, padding, 42f, 2),
                        48f
                    ),
                    createRefFor2,
                    FillWidthConstraints
                ),
                false,
                StringResources_androidKt.a(
                    R.string.trial_explainer_call_to_action_button,
                    composer
                ),
                null, 0, 0, 0L, 0L, 0L, 0L, null, null,
                dismissCallback,
                composer, 0, 0, 4090
            )
            // Matches w(-421711150), opened before the references were created.
            composer.K()
            // If building the children changed scope.b from the value saved at the start,
            // onHelpersChanged runs; if not, nothing more happens.
            if (scope.b != layoutChange) {
                onHelpersChanged.invoke()
            }
        }
    }
}
