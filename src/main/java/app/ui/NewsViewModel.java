/*
 * Holds the member profile as a set of LiveData channels for screens in one activity. Sixteen
 * UserProfile holders and sixteen matching String id holders all start with one shared, freshly
 * constructed UserProfile and its member id. Each setter updates its id holder when the stored id
 * is non-null and different, points current at the new profile and publishes it through its
 * holder, so observers of that holder are notified on every call. Getters expose the profile,
 * news, promo, banner and main holders, and NewsFragment observes main.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quasarix.otoreport.library.UserProfile;

public class NewsViewModel extends ViewModel {
    /**
     * Each UserProfile holder is set in the constructor and in exactly one setter.
     */
    private MutableLiveData<UserProfile> profile;
    private MutableLiveData<UserProfile> news;
    private MutableLiveData<UserProfile> promo;
    private MutableLiveData<UserProfile> banner;
    private MutableLiveData<UserProfile> video;
    private MutableLiveData<UserProfile> events;
    private MutableLiveData<UserProfile> notices;
    private MutableLiveData<UserProfile> gallery;
    private MutableLiveData<UserProfile> tips;
    private MutableLiveData<UserProfile> ads;
    private MutableLiveData<UserProfile> polls;
    private MutableLiveData<UserProfile> reviews;
    private MutableLiveData<UserProfile> contacts;
    private MutableLiveData<UserProfile> offers;
    private MutableLiveData<UserProfile> stats;
    private MutableLiveData<UserProfile> main;
    /**
     * Each id holder keeps the last member id seen on its channel; these holders are private and
     * have no getters.
     */
    private MutableLiveData<String> profileId = new MutableLiveData<>();
    private MutableLiveData<String> newsId = new MutableLiveData<>();
    private MutableLiveData<String> promoId = new MutableLiveData<>();
    private MutableLiveData<String> bannerId = new MutableLiveData<>();
    private MutableLiveData<String> videoId = new MutableLiveData<>();
    private MutableLiveData<String> eventsId = new MutableLiveData<>();
    private MutableLiveData<String> noticesId = new MutableLiveData<>();
    private MutableLiveData<String> galleryId = new MutableLiveData<>();
    private MutableLiveData<String> tipsId = new MutableLiveData<>();
    private MutableLiveData<String> adsId = new MutableLiveData<>();
    private MutableLiveData<String> pollsId = new MutableLiveData<>();
    private MutableLiveData<String> reviewsId = new MutableLiveData<>();
    private MutableLiveData<String> contactsId = new MutableLiveData<>();
    private MutableLiveData<String> offersId = new MutableLiveData<>();
    private MutableLiveData<String> statsId = new MutableLiveData<>();
    private MutableLiveData<String> mainId = new MutableLiveData<>();
    /**
     * Holds the last profile passed to any setter and is shared by all channels; it is
     * package-private, so code in app.ui can read it directly.
     */
    UserProfile current;

    /**
     * LiveData.setValue must run on the main thread, so this constructor and every setter must be
     * called there.
     */
    public NewsViewModel() {
        profile = new MutableLiveData<>();
        news = new MutableLiveData<>();
        promo = new MutableLiveData<>();
        banner = new MutableLiveData<>();
        video = new MutableLiveData<>();
        events = new MutableLiveData<>();
        notices = new MutableLiveData<>();
        gallery = new MutableLiveData<>();
        tips = new MutableLiveData<>();
        ads = new MutableLiveData<>();
        polls = new MutableLiveData<>();
        reviews = new MutableLiveData<>();
        contacts = new MutableLiveData<>();
        offers = new MutableLiveData<>();
        stats = new MutableLiveData<>();
        main = new MutableLiveData<>();
        current = new UserProfile();
        // All sixteen holders start with the same instance, so a change made through that object
        // shows in all of them.
        profile.setValue(current);
        news.setValue(current);
        promo.setValue(current);
        banner.setValue(current);
        video.setValue(current);
        events.setValue(current);
        notices.setValue(current);
        gallery.setValue(current);
        tips.setValue(current);
        ads.setValue(current);
        polls.setValue(current);
        reviews.setValue(current);
        contacts.setValue(current);
        offers.setValue(current);
        stats.setValue(current);
        main.setValue(current);
        // Each id starts as that instance's member id; if that is null, the null check in the
        // matching setter never passes, and the id is never updated.
        profileId.setValue(current.getMemberId());
        newsId.setValue(current.getMemberId());
        promoId.setValue(current.getMemberId());
        bannerId.setValue(current.getMemberId());
        videoId.setValue(current.getMemberId());
        eventsId.setValue(current.getMemberId());
        noticesId.setValue(current.getMemberId());
        galleryId.setValue(current.getMemberId());
        tipsId.setValue(current.getMemberId());
        adsId.setValue(current.getMemberId());
        pollsId.setValue(current.getMemberId());
        reviewsId.setValue(current.getMemberId());
        contactsId.setValue(current.getMemberId());
        offersId.setValue(current.getMemberId());
        statsId.setValue(current.getMemberId());
        mainId.setValue(current.getMemberId());


    }

    public void setMain(UserProfile mainx) {
        // Example: a stored id of "A" and a mainx id of "B" stores "B"; a stored null is left
        // null. A null mainx throws NullPointerException when the stored id is non-null; otherwise
        // null is published, and NewsFragment's observer calls getMemberId on it.
        if (mainId.getValue() != null && !mainId.getValue().equals(mainx.getMemberId())) {
            mainId.setValue(mainx.getMemberId());
        }
        current = mainx;
        // Published even when the profile is the same object, so observers run on each call.
        main.setValue(current);
    }
    /**
     * Returns the mutable holder itself, so callers can also call setValue on it directly and skip
     * the id tracking.
     */
    public MutableLiveData<UserProfile> getProfile() {
        return profile;
    }

    public MutableLiveData<UserProfile> getNews() {
        return news;
    }

    public MutableLiveData<UserProfile> getPromo() {
        return promo;
    }

    public MutableLiveData<UserProfile> getBanner() {
        return banner;
    }

    public MutableLiveData<UserProfile> getMain() {
        return main;
    }

    /**
     * Also overwrites current, which therefore holds the profile from whichever setter ran last,
     * not this channel alone.
     */
    public void setProfile(UserProfile profilex) {

        if (profileId.getValue() != null && !profileId.getValue().equals(profilex.getMemberId())) {
            profileId.setValue(profilex.getMemberId());
        }
        current = profilex;
        profile.setValue(current);
    }
    /**
     * Ads, polls, reviews, contacts, offers and stats follow the same steps as setMain on their
     * own holders.
     */
    public void setAds(UserProfile adsx) {
        if (adsId.getValue() != null && !adsId.getValue().equals(adsx.getMemberId())) {
            adsId.setValue(adsx.getMemberId());
        }
        current = adsx;
        ads.setValue(current);
    }
    public void setPolls(UserProfile pollx) {
        if (pollsId.getValue() != null && !pollsId.getValue().equals(pollx.getMemberId())) {
            pollsId.setValue(pollx.getMemberId());
        }
        current = pollx;
        polls.setValue(current);
    }

    public void setReviews(UserProfile reviewx) {
        if (reviewsId.getValue() != null && !reviewsId.getValue().equals(reviewx.getMemberId())) {
            reviewsId.setValue(reviewx.getMemberId());
        }
        current = reviewx;
        reviews.setValue(current);
    }
    public void setContacts(UserProfile contactx) {
        if (contactsId.getValue() != null && !contactsId.getValue().equals(contactx.getMemberId())) {
            contactsId.setValue(contactx.getMemberId());
        }
        current = contactx;
        contacts.setValue(current);
    }
    public void setOffers(UserProfile offerx) {
        if (offersId.getValue() != null && !offersId.getValue().equals(offerx.getMemberId())) {
            offersId.setValue(offerx.getMemberId());
        }
        current = offerx;
        offers.setValue(current);
    }
    public void setStats(UserProfile statx) {
        if (statsId.getValue() != null && !statsId.getValue().equals(statx.getMemberId())) {
            statsId.setValue(statx.getMemberId());
        }
        current = statx;
        stats.setValue(current);
    }
    /**
     * setNews and the setters after it work the same way on their own channel; news can also be
     * reached through getNews.
     */
    public void setNews(UserProfile newsx) {
        if (newsId.getValue() != null && !newsId.getValue().equals(newsx.getMemberId())) {
            newsId.setValue(newsx.getMemberId());
        }
        current = newsx;
        news.setValue(current);
    }

    public void setPromo(UserProfile promox) {
        if (promoId.getValue() != null && !promoId.getValue().equals(promox.getMemberId())) {
            promoId.setValue(promox.getMemberId());
        }
        current = promox;
        promo.setValue(current);
    }

    public void setBanner(UserProfile bannerx) {
        if (bannerId.getValue() != null && !bannerId.getValue().equals(bannerx.getMemberId())) {
            bannerId.setValue(bannerx.getMemberId());
        }
        current = bannerx;
        banner.setValue(current);
    }

    /**
     * Video, events, notices, gallery and tips have setters but no getters in this class.
     */
    public void setVideo(UserProfile videox) {
        if (videoId.getValue() != null && !videoId.getValue().equals(videox.getMemberId())) {
            videoId.setValue(videox.getMemberId());
        }
        current = videox;
        video.setValue(current);
    }

    public void setEvents(UserProfile eventsx) {
        if (eventsId.getValue() != null && !eventsId.getValue().equals(eventsx.getMemberId())) {
            eventsId.setValue(eventsx.getMemberId());
        }
        current = eventsx;
        events.setValue(current);
    }

    public void setNotices(UserProfile noticesx) {
        if (noticesId.getValue() != null && !noticesId.getValue().equals(noticesx.getMemberId())) {
            noticesId.setValue(noticesx.getMemberId());
        }
        current = noticesx;
        notices.setValue(current);
    }

    public void setGallery(UserProfile galleryx) {
        if (galleryId.getValue() != null && !galleryId.getValue().equals(galleryx.getMemberId())) {
            galleryId.setValue(galleryx.getMemberId());
        }
        current = galleryx;
        gallery.setValue(current);
    }

    /**
     * Like the other setters it replaces current, so calling it after setMain changes what current
     * holds but not what main publishes.
     */
    public void setTips(UserProfile tipsx) {
        if (tipsId.getValue() != null && !tipsId.getValue().equals(tipsx.getMemberId())) {
            tipsId.setValue(tipsx.getMemberId());
        }
        current = tipsx;
        tips.setValue(current);
    }

}
