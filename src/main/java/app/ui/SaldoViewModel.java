/*
 * LiveData shared by the home fragments: the pending menu code, the banners' auto-slide flag, and
 * the member's profile, which MainActivity pushes into it.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quasarix.otoreport.library.UserProfile;

/**
 * Shared by the home fragments: the menu code waiting to be dispatched, whether the banners may
 * slide on their own, and the signed-in member's profile.
 */
public class SaldoViewModel extends ViewModel {

    /**
     * Starts as an empty string. openBanner writes a banner's link here for the home to dispatch.
     */
    private final MutableLiveData<String> menuClick = new MutableLiveData<>("");
    /**
     * Starts as true. The banner adapters only ever set it to false on touch.
     */
    private final MutableLiveData<Boolean> autoSlide = new MutableLiveData<>(true);
    /**
     * Despite its name, it holds the UserProfile that MainActivity sets on each profile update.
     */
    private final MutableLiveData<UserProfile> news = new MutableLiveData<>();

    public MutableLiveData<String> getMenuClick() {
        return menuClick;
    }

    public void setMenuClick(String code) {
        menuClick.setValue(code);
    }

    public MutableLiveData<Boolean> getAutoSlide() {
        return autoSlide;
    }

    public void setAutoSlide(boolean slide) {
        autoSlide.setValue(slide);
    }

    public MutableLiveData<UserProfile> getNews() {
        return news;
    }

    public void setNews(UserProfile profile) {
        news.setValue(profile);
    }
}
