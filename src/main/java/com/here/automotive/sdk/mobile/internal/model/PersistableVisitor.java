package com.here.automotive.sdk.mobile.internal.model;

/**
 * Used to dispatch specific handlers based on the type of the Persistable.
 */

public interface PersistableVisitor {

    /**
     * One method per concrete persistable type, so adding a type means adding a method here and in
     * every implementation.
     */
    void visitPlaceEntity(PlaceEntity entity);

    void visitPlaceTagPersistable(PlaceTagPersistable entity);

    void visitRouteEntity(RouteEntity entity);

    void visitRouteTagPersistable(RouteTagPersistable entity);

    void visitCategoryPersistable(TagCategory entity);
}
