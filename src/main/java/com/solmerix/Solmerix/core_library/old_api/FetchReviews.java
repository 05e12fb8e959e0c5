/*
 * Requests the reviews of one class, limited by the filter to those with a testimonial, and builds
 * Review objects from the "reviews" array. On the main looper the list is handed to the context,
 * cast to ReviewsActivity, and the view passed in is then hidden.
 */
package com.solmerix.Solmerix.core_library.old_api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solmerix.Solmerix.client.course_details.about.reviews.view.ReviewsActivity;
import com.solmerix.Solmerix.core_library.model.Review;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class fetches reviews for a class
 *
 * @see FetchAPI
 * @see Review
 */
public class FetchReviews extends FetchAPI {

    private Context context;
    private View view;

    public FetchReviews(Context context, int classId, View view) {
        super(context, "/classes/" + classId + "/reviews?filter=hasTestimonial:true");
        this.context = context;
        this.view = view;
    }

    @Override
    public List parseJSON(String JSONString, int statusCode) throws JSONException {
        final List reviews = new ArrayList();

        JSONObject rootNode = new JSONObject(JSONString);
        JSONObject embeddedNode = rootNode.getJSONObject("_embedded");
        // A missing "reviews" key throws JSONException before anything is posted, so the view
        // stays visible.
        JSONArray testimonials = embeddedNode.getJSONArray("reviews");
        for (int i = 0; i < testimonials.length(); i++) {
            Review review = new Review(testimonials.getJSONObject(i));
            reviews.add(review);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The list update and the hiding of the view run in one runnable, so they happen together
        // on the UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((ReviewsActivity) context).setTestimonials(reviews);
                // Runs after setTestimonials, even when no reviews came back.
                view.setVisibility(View.GONE);
            }
        });

        return null;
    }

    @Override
    public void setList(List list) {

    }
}
