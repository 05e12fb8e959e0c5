/*
 * Shows the view model's skills as a two-column lazy grid of bordered text chips. A tap on a chip
 * goes to onSkillClicked, which flips that skill's Compose-backed state, so the chip redraws with
 * the selected look. The grid can also scroll to its last item whenever the number of skills
 * changes. Button passes a label and an enabled flag on to SkillsButton.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The skills as a two-column grid of chips; a tap picks or drops one. With auto-scroll on, the
 * grid moves to its last row when it changes, so newly shown skills come into view.
 */
@Composable
fun SkillsGrid(
  viewModel: SkillSelectionViewModel,
  enableAutoScrollToEndOnExpand: Boolean = false,
) {
  // One remembered scroll state is shared by the grid and the auto-scroll effect, so the effect
  // moves the grid that is on screen.
  val gridState = rememberLazyGridState()
  if (enableAutoScrollToEndOnExpand) {
    // The effect is keyed by size, so it restarts only when skills are added or removed, not when
    // one is selected. For example, growing from 4 to 6 skills scrolls to index 5.
    LaunchedEffect(viewModel.skills.size) {
      // On an empty list, size - 1 would be -1, which is not a valid item index.
      if (viewModel.skills.isNotEmpty()) {
        gridState.animateScrollToItem(viewModel.skills.size - 1)
      }
    }
  }
  LazyVerticalGrid(
    columns = GridCells.Fixed(2),
    state = gridState,
    modifier = Modifier.fillMaxWidth(),
    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // Ids are the item keys, so they must be unique within the list, because a lazy grid needs
    // distinct keys. Stable keys also keep each chip's identity when new skills are added.
    items(viewModel.skills, key = { it.id }) { skill ->
      SkillChip(skill = skill, onClick = { viewModel.onSkillClicked(skill) })
    }
  }
}

@Composable
private fun SkillChip(skill: OnboardingSkill, onClick: () -> Unit) {
  // Reading the mutableStateOf-backed state here makes flipping that skill recompose this chip.
  val selected = skill.state == OnboardingSkillState.SELECTED
  // A selected chip gets a 2.dp border and the accent color on both border and text. An unselected
  // chip gets a 1.dp gray border and the inherited text color. clickable comes before padding, so
  // the padded area takes taps too.
  Text(
    text = skill.name,
    modifier = Modifier
      .fillMaxWidth()
      .border(
        BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Color(0xFF00A39B) else Color.Gray),
        RoundedCornerShape(4.dp),
      )
      .clickable(onClick = onClick)
      .padding(vertical = 16.dp, horizontal = 8.dp),
    textAlign = TextAlign.Center,
    color = if (selected) Color(0xFF00A39B) else Color.Unspecified,
  )
}

/**
 * The bottom bar's call to action: the skills button with a label, disabled until a skill is
 * picked.
 */
@Composable
internal fun Button(
  modifier: Modifier = Modifier,
  label: String,
  isEnabled: Boolean = true,
  onClick: () -> Unit = {},
) {
  // isEnabled becomes isActive, which both blocks clicks and animates the colors to their disabled
  // values.
  SkillsButton(modifier = modifier, isActive = isEnabled, onClick = onClick, text = label)
}
