/*
 * Composes the closing block of a learning-path timeline inside a ConstraintLayoutScope: a round
 * marker, a spacer, a title and a subtitle, each placed by a constraint object from this package.
 * It resets the scope, creates four references, chains the first three, then emits each child with
 * constrainAs. isComplete chooses between the theme primary color and fixed colors, and decides
 * whether the check-mark icon is drawn. The scope's helpers hash is read before and after the
 * children are built, and onHelpersChanged is called when the two values differ.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

class LearningPathTimelineEndContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isComplete: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking changed with 0xb and xor-ing with 2 gives zero only when the masked bits equal
        // 2; for example, changed 2 gives 0 and may skip, while changed 0 gives 2 and always
        // composes.
        if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Read before reset so the comparison at the end can tell whether building the
            // children changed the helpers.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            composer.startReplaceableGroup(-1943366092)
            // The four references come back in declaration order; only the first three join the
            // chain below, while the subtitle is placed relative to the title.
            val (iconRef, spacerRef, titleRef, subtitleRef) = scope.createRefs()

            scope.a(arrayOf(iconRef, spacerRef, titleRef), ChainStyle.d)

            val companion = Modifier
            val circle = SizeKt.k(companion, 24f).clip(CircleShape)
            composer.startReplaceableGroup(-201228703)
            val backgroundColor = if (isComplete) SolmerixTheme.colors(composer).primary() else Color(0xE6AFB9BF)
            composer.endReplaceableGroup()
            // The outer 2 dp, painted before the padding, shows backgroundColor as a ring and the
            // inner circle gets iconColor, so when complete both are primary and the marker is one
            // solid circle.
            val ring = circle.background(backgroundColor, RectangleShape).padding(2.dp).clip(CircleShape)
            composer.startReplaceableGroup(-201221523)
            val iconColor = if (isComplete) SolmerixTheme.colors(composer).primary() else Color.d
            composer.endReplaceableGroup()
            val withConstraints = with(scope) {
                ring.background(iconColor, RectangleShape).constrainAs(iconRef, LearningPathTimelineEndIconConstraint)
            }

            // Box holding the check mark
            composer.startReplaceableGroup(733328855)
            val measurePolicy = BoxKt.c(Alignment.Companion.d, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableContent = LayoutKt.c(withConstraints)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A first composition creates a new layout node; later compositions reuse the node
            // already in place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when it differs from the remembered value,
            // so recompositions with an unchanged hash skip the apply.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-797146595)
            // The check mark is drawn only when complete, and it has no content description.
            if (isComplete) {
                Icon(painterResource(R.drawable.ic_onboarding_check_mark, composer), null, null, 0L, composer, 56, 12)
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes the node opened by startReusableNode; every start call above is matched by
            // its end in reverse order, and that pairing must hold after any change.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            val withConstraints2 = with(scope) {
                SizeKt.o(companion, 16f).constrainAs(spacerRef, LearningPathTimelineEndSpacerConstraint)
            }
            Spacer(withConstraints2, composer)

            val titleModifier = with(scope) {
                companion.constrainAs(titleRef, LearningPathTimelineEndTitleConstraint)
            }
            val title = stringResource(R.string.learning_path_details_congrats_title, composer)
            val titleStyle = SolmerixTheme.typography(composer).title
            Text(title, titleModifier, SolmerixTheme.colors(composer).text(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, titleStyle, composer, 0, 0, 65528)

            // The subtitle constraint depends on the title reference, so it is remembered per reference
            composer.startReplaceableGroup(-201184196)
            val titleChanged = composer.changed(titleRef)
            var remembered = composer.rememberedValue()
            // On first composition rememberedValue returns Composer.Empty, so an instance is
            // created; after that it is rebuilt only when titleRef changes.
            if (titleChanged || remembered == Composer.Empty) {
                remembered = LearningPathTimelineEndSubtitleConstraint(titleRef)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val subtitleConstraint = remembered as (ConstrainScope) -> Unit
            composer.endReplaceableGroup()
            val withConstraints3 = with(scope) {
                companion.constrainAs(subtitleRef, subtitleConstraint)
            }
            val subtitle = stringResource(R.string.learning_path_details_congrats_subtitle, composer)
            val subtitleStyle = SolmerixTheme.typography(composer).body
            Text(subtitle, withConstraints3, SolmerixTheme.colors(composer).text(), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, subtitleStyle, composer, 0, 0, 65528)
            composer.endReplaceableGroup()

            // The callback runs only when the helpers hash changed; if the hash is the same,
            // nothing is reported.
            if (scope.helpersHashCode != helpersHashCode) {
                onHelpersChanged.invoke()
            }
        }
    }
}
