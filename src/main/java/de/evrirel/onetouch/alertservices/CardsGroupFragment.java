/*
 * Shows a titled group of cards. newInstance builds the fragment with a placeholder EmptyViewModel
 * and a title, and a caller supplies the card fragments through setCardFragments. onCreateView
 * then inflates the group layout, writes the title and adds each card as a child fragment in one
 * transaction. Each card receives this fragment's show-fragment listener and popover presenter.
 * The title is appended to the fragment tag so several groups can exist side by side.
 */
package de.evrirel.onetouch.alertservices;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.viewmodel.EmptyViewModel;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.util.List;

public class CardsGroupFragment extends OneTouchViewModelFragment<ViewModel> {

    @Nullable
    private String groupTitle;

    @Nullable
    private List<OneTouchViewModelFragment> cardFragments;

    @NonNull
    public static CardsGroupFragment newInstance(@NonNull String groupTitle) {
        CardsGroupFragment cardsGroupFragment = new CardsGroupFragment();
        // The group has no data of its own, so an EmptyViewModel fills the view model slot.
        cardsGroupFragment.setViewModel(new EmptyViewModel());

        cardsGroupFragment.setGroupTitle(groupTitle);

        return cardsGroupFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services_group_card, container, false);
        TextView headlineTextView = (TextView) rootView.findViewById(R.id.headlineTextView_group_card_headline);
        headlineTextView.setText(groupTitle);

        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Cards must be set before the view is created. A null list leaves the container empty,
        // yet the empty transaction below is still committed.
        if (cardFragments != null) {
            OneTouchShowFragmentListener showFragmentListener = getShowFragmentListener();
            for (OneTouchViewModelFragment fragment : cardFragments) {
                fragment.setShowFragmentListener(showFragmentListener);
                fragment.setPopoverPresenter(getPopoverPresenter());
                String fragmentTag = FragmentTagProvider.getFragmentTag(fragment);
                // Looking the tag up in the child manager skips cards that are already attached,
                // so creating the view again does not add the same card twice.
                OneTouchViewModelFragment existingFragment = (OneTouchViewModelFragment) fragmentManager.findFragmentByTag(fragmentTag);
                if (existingFragment == null) {
                    transaction.add(R.id.linearLayout_group_card_container,
                            fragment,
                            fragmentTag);
                }
            }
        }
        transaction.commit();

        return rootView;
    }

    @Override
    @NonNull
    public String getFragmentTag() {
        // Appending the title keeps the tags of groups with different titles apart. A null title
        // is appended as the text "null".
        return super.getFragmentTag() + groupTitle;
    }

    public void setGroupTitle(@Nullable String title) {
        this.groupTitle = title;
    }

    public void setCardFragments(@Nullable List<OneTouchViewModelFragment> cardFragments) {
        this.cardFragments = cardFragments;
    }

}
