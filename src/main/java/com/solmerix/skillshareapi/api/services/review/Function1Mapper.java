/*
 * Adapts a Kotlin Function1 to an RxJava Function so it can serve as an operator callback, with
 * one class covering many call sites that are told apart by an int index. Most indices invoke the
 * function and cast its result to the type that site expects. Three indices instead pass the
 * function to static helpers in the rewards code.
 */
package com.solmerix.skillshareapi.api.services.review;

import com.solmerix.skillshareapi.api.services.rewards.RewardsService;
import com.solmerix.skillshareapi.api.services.rewards.UserLifecycle;
import com.solmerix.skillshareapi.auth.AuthResult;
import com.solmerix.skillshareapi.graphql.Classes;
import com.solmerix.skillshareapi.graphql.home.Home;
import com.solmerix.skillshareapi.graphql.inspiration.LikeUnlikeDatasource;
import com.solmerix.skillshareapi.graphql.inspiration.ProjectsInspirationResponse;
import com.solmerix.skillshareapi.graphql.learningPaths.LearningPathsDatasource;
import com.solmerix.skillshareapi.graphql.search.SearchV2;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class Function1Mapper implements Function {
    /**
     * Selector fixed at construction; it decides both how apply uses the function and which cast
     * checks the result.
     */
    public final int caseIndex;
    public final Function1 function;

    public Function1Mapper(int i, Function1 function1) {
        this.caseIndex = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The casts are checked at run time, so a result of another class throws
        // ClassCastException, while null passes every cast; the raw List casts only check that the
        // result is some List.
        switch (this.caseIndex) {
            case 0:
                return (List) this.function.invoke(obj);
            case 1:
                // Cases 1 and 2 hand both the function and the input to RewardsService, and case 3
                // hands them to UserLifecycle, so the returned value comes from those helpers and
                // not from a direct invoke.
                return RewardsService.mapToReward(this.function, obj);
            case 2:
                return RewardsService.flatMapReward(this.function, obj);
            case 3:
                return UserLifecycle.mapToLifecycleState(this.function, obj);
            case 4:
                return (List) this.function.invoke(obj);
            case 5:
                return (AuthResult) this.function.invoke(obj);
            case 6:
                return (Boolean) this.function.invoke(obj);
            case 7:
                return (Classes.SaveUnsaveClassResponse) this.function.invoke(obj);
            case 8:
                return (Classes.ClassBySkuResponse) this.function.invoke(obj);
            case 9:
                return (Classes.SaveUnsaveClassResponse) this.function.invoke(obj);
            case 10:
                return (List) this.function.invoke(obj);
            case 11:
                return (Home.UserStatsData) this.function.invoke(obj);
            case 12:
                return (Home.UserStatsResponse) this.function.invoke(obj);
            case 13:
                return (LikeUnlikeDatasource.LikeUnlikeResponse) this.function.invoke(obj);
            case 14:
                return (LikeUnlikeDatasource.LikeUnlikeResponse) this.function.invoke(obj);
            case 15:
                return (ProjectsInspirationResponse) this.function.invoke(obj);
            case 16:
                return (LearningPathsDatasource.GetLearningPathResponse) this.function.invoke(obj);
            case 17:
                return (LearningPathsDatasource.SaveUnsaveLearningPathResponse) this.function.invoke(obj);
            case 18:
                return (LearningPathsDatasource.SaveUnsaveLearningPathResponse) this.function.invoke(obj);
            case 19:
                return (LearningPathsDatasource.GetSavedLearningPathsResponse) this.function.invoke(obj);
            case 20:
                return (String) this.function.invoke(obj);
            case 21:
                return (Integer) this.function.invoke(obj);
            case 22:
                return (SearchV2.FilterFacetResponse) this.function.invoke(obj);
            case 23:
                return (Locale) this.function.invoke(obj);
            // Any index outside 0 to 23, negatives included, lands here and behaves like case 6,
            // expecting a Boolean.
            default:
                return (Boolean) this.function.invoke(obj);
        }
    }
}
