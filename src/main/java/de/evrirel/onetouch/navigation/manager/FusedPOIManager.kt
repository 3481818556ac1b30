/*
 * Presents a list of child POI managers as one manager. The enabled flag is the OR of the
 * children's flags, and elements are the children's elements joined in list order. Refresh is
 * passed to a compound refreshable over the children. Save and delete go to each enabled child
 * concurrently, and the outcomes are collected per child into one compound result. The add and
 * remove methods keep the list, the refreshable and the enabled flag in step.
 */
package de.evrirel.onetouch.navigation.manager

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.observables.CompoundObservableBoolean
import de.evrirel.onetouch.util.loadables.CompoundRefreshable
import de.evrirel.onetouch.util.loadables.Refreshable
import kotlinx.coroutines.experimental.async

open class FusedPOIManager<T : POIViewModel, M : POIManager<out T>>(
        navigationContext: NavigationContext, poiManagers: List<M>)
    : POIManager<T>(navigationContext) {

    override val isEnabled = CompoundObservableBoolean(CompoundObservableBoolean.BoolOp.OR)
    val poiManagers = mutableListOf<M>()
    private val refreshable: CompoundRefreshable

    init {
        this.poiManagers.addAll(poiManagers)
        poiManagers.forEach {
            isEnabled.add(it.isEnabled)
        }
        // Built from the constructor argument, so it starts with the same children as the copied
        // list.
        refreshable = CompoundRefreshable("FusedPoiManager", poiManagers)
    }

    override fun getRefreshError(): Throwable? {
        // Returns null when no manager failed; otherwise a CompoundError holding the failures.
        val errors = poiManagers.filter { it.getRefreshError() != null }.map { Pair(it, it.getRefreshError()!!) }
        return if (errors.isEmpty()) null else CompoundError(errors)
    }

    override fun getElements(): List<T> {
        // Copies into a new list, so callers get a snapshot that changes to the children do not
        // affect.
        return ArrayList(poiManagers.flatMap { it.getElements() })
    }

    override fun canDeleteItem(item: POIViewModel): Boolean {
        return poiManagers.any { it.canDeleteItem(item) }
    }

    override fun performRefresh(refreshTrigger: Refreshable.RefreshTrigger,
                                refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        refreshable.refresh(refreshTrigger, refreshRequestCallback)
    }

    fun add(poiManager: M) {
        poiManagers.add(poiManager)
        refreshable.add(poiManager)
        isEnabled.add(poiManager.isEnabled)
    }

    /**
     * Must undo each of the three registrations made in add, or removed managers would still
     * refresh or count as enabled.
     */
    fun remove(poiManager: M) {
        poiManagers.remove(poiManager)
        refreshable.remove(poiManager)
        isEnabled.remove(poiManager.isEnabled)
    }

    override suspend fun delete(navigationObject: POIViewModel): NavResult<POIViewModel> {
        // Every delete is started before any is awaited, so the children run concurrently. toMap
        // keys by manager, so if a manager appears twice, only one of its results is kept.
        val results = poiManagers.filter { it.isEnabled.get() && it.canDeleteItem(navigationObject) }
                .map { async { Pair(it, it.delete(navigationObject)) } }
                .map { it.await() }
                .toMap()
        return NavCompoundResult(this, navigationObject, results)
    }

    override suspend fun save(navigationObject: POIViewModel): NavResult<POIViewModel> {
        // Unlike delete, there is no canDeleteItem-style filter: every enabled child is asked to
        // save.
        val results = poiManagers.filter { it.isEnabled.get() }
                .map { async { Pair(it, it.save(navigationObject)) } }
                .map { it.await() }
                .toMap()
        return NavCompoundResult(this, navigationObject, results)
    }

    inner class CompoundError(val throwables: List<Pair<M, Throwable>>) : Throwable()
}
