/*
 * Draws one plan choice on the checkout page. bind fills the texts from a plan and keeps that plan
 * for callers to read. It also marks the option as selected, with a thick green border, or
 * unselected, with a thin grey one, on the GradientDrawable that init installs as the background.
 */
package com.solmerix.Solmerix.client.purchase

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.billing.PremiumPurchasePlan

/**
 * One selectable plan on the checkout page. [plan] is null until the page has plans.
 */
class PremiumPlanOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var plan: PremiumPurchasePlan? = null
        private set

    private val termView: TextView
    private val priceView: TextView
    private val descriptionView: TextView
    private val savingsView: TextView
    private val border = GradientDrawable()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_premium_plan_option, this, true)
        termView = findViewById(R.id.premium_plan_option_term)!!
        priceView = findViewById(R.id.premium_plan_option_price)!!
        descriptionView = findViewById(R.id.premium_plan_option_description)!!
        savingsView = findViewById(R.id.premium_plan_option_savings)!!
        // The 8dp corner radius in pixels: at density 2.0 it is 16px.
        border.cornerRadius = 8 * resources.displayMetrics.density
        background = border
    }

    fun bind(plan: PremiumPurchasePlan, isSelected: Boolean) {
        this.plan = plan
        termView.text = plan.term
        priceView.text = plan.pricePerTerm
        descriptionView.text = plan.description
        // An empty description takes no space instead of leaving a blank line.
        descriptionView.visibility = if (plan.description.isEmpty()) View.GONE else View.VISIBLE
        savingsView.text = plan.savings
        savingsView.visibility = if (plan.showSavings) View.VISIBLE else View.GONE
        // Keeps the view's selected state in step with the border drawn below.
        setSelected(isSelected)
        // Stroke is 3dp when selected and 1dp otherwise, truncated to whole pixels: at density
        // 2.75, 3dp is 8.25 and becomes 8px.
        val strokeWidth = (if (isSelected) 3 else 1) * resources.displayMetrics.density
        border.setStroke(strokeWidth.toInt(), if (isSelected) SELECTED_COLOR else UNSELECTED_COLOR)
    }

    companion object {
        private val SELECTED_COLOR = Color.parseColor("#00FF84")
        private val UNSELECTED_COLOR = Color.parseColor("#DCDEE1")
    }
}
