package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s_2;

import com.quasarix.otoreport.library.UserProfile;

/**
 * Activity-scoped holder of one UserProfile per content section, plus a member-id holder for each
 * section.
 */
public class NewsViewModel extends ViewModel {
    private s_2<UserProfile> profile;
    private s_2<UserProfile> news;
    private s_2<UserProfile> promo;
    private s_2<UserProfile> banner;
    private s_2<UserProfile> video;
    private s_2<UserProfile> events;
    private s_2<UserProfile> notices;
    private s_2<UserProfile> gallery;
    private s_2<UserProfile> tips;
    private s_2<UserProfile> ads;
    private s_2<UserProfile> polls;
    private s_2<UserProfile> reviews;
    private s_2<UserProfile> contacts;
    private s_2<UserProfile> offers;
    private s_2<UserProfile> stats;
    private s_2<UserProfile> main;
    private s_2<String> profileId = new s_2<>();
    private s_2<String> newsId = new s_2<>();
    private s_2<String> promoId = new s_2<>();
    private s_2<String> bannerId = new s_2<>();
    private s_2<String> videoId = new s_2<>();
    private s_2<String> eventsId = new s_2<>();
    private s_2<String> noticesId = new s_2<>();
    private s_2<String> galleryId = new s_2<>();
    private s_2<String> tipsId = new s_2<>();
    private s_2<String> adsId = new s_2<>();
    private s_2<String> pollsId = new s_2<>();
    private s_2<String> reviewsId = new s_2<>();
    private s_2<String> contactsId = new s_2<>();
    private s_2<String> offersId = new s_2<>();
    private s_2<String> statsId = new s_2<>();
    private s_2<String> mainId = new s_2<>();
    /**
     * The profile passed to the most recent setter, whichever section it was for.
     */
    UserProfile current;

    public NewsViewModel() {
        profile = new s_2<>();
        news = new s_2<>();
        promo = new s_2<>();
        banner = new s_2<>();
        video = new s_2<>();
        events = new s_2<>();
        notices = new s_2<>();
        gallery = new s_2<>();
        tips = new s_2<>();
        ads = new s_2<>();
        polls = new s_2<>();
        reviews = new s_2<>();
        contacts = new s_2<>();
        offers = new s_2<>();
        stats = new s_2<>();
        main = new s_2<>();
        // This one empty UserProfile is handed to every holder, so until a setter runs they all
        // refer to the same object.
        current = new UserProfile();
        profile.l(current);
        news.l(current);
        promo.l(current);
        banner.l(current);
        video.l(current);
        events.l(current);
        notices.l(current);
        gallery.l(current);
        tips.l(current);
        ads.l(current);
        polls.l(current);
        reviews.l(current);
        contacts.l(current);
        offers.l(current);
        stats.l(current);
        main.l(current);
        // Every id holder starts from the member id of that empty profile.
        profileId.l(current.getMemberId());
        newsId.l(current.getMemberId());
        promoId.l(current.getMemberId());
        bannerId.l(current.getMemberId());
        videoId.l(current.getMemberId());
        eventsId.l(current.getMemberId());
        noticesId.l(current.getMemberId());
        galleryId.l(current.getMemberId());
        tipsId.l(current.getMemberId());
        adsId.l(current.getMemberId());
        pollsId.l(current.getMemberId());
        reviewsId.l(current.getMemberId());
        contactsId.l(current.getMemberId());
        offersId.l(current.getMemberId());
        statsId.l(current.getMemberId());
        mainId.l(current.getMemberId());


    }

    /**
     * The id holder is rewritten only when it already holds a non-null id that differs from the
     * new one. current and main are replaced on every call.
     */
    public void setMain(UserProfile mainx) {
        if (mainId.e() != null && !mainId.e().equals(mainx.getMemberId())) {
            mainId.l(mainx.getMemberId());
        }
        current = mainx;
        main.l(current);
    }
    public s_2<UserProfile> getProfile() {
        return profile;
    }

    public s_2<UserProfile> getNews() {
        return news;
    }

    public s_2<UserProfile> getPromo() {
        return promo;
    }

    public s_2<UserProfile> getBanner() {
        return banner;
    }

    /**
     * NewsFragment observes this holder to fill its header and to trigger the first request.
     */
    public s_2<UserProfile> getMain() {
        return main;
    }

    public void setProfile(UserProfile profilex) {

        if (profileId.e() != null && profileId.e().equals(profilex.getMemberId())) {
            profileId.l(profilex.getMemberId());
        }
        current = profilex;
        profile.l(current);
    }
    public void setAds(UserProfile adsx) {
        if (adsId.e() != null && !adsId.e().equals(adsx.getMemberId())) {
            adsId.l(adsx.getMemberId());
        }
        current = adsx;
        ads.l(current);
    }
    public void setPolls(UserProfile pollx) {
        if (pollsId.e() != null && !pollsId.e().equals(pollx.getMemberId())) {
            pollsId.l(pollx.getMemberId());
        }
        current = pollx;
        polls.l(current);
    }

    public void setReviews(UserProfile reviewx) {
        if (reviewsId.e() != null && !reviewsId.e().equals(reviewx.getMemberId())) {
            reviewsId.l(reviewx.getMemberId());
        }
        current = reviewx;
        reviews.l(current);
    }
    public void setContacts(UserProfile contactx) {
        if (contactsId.e() != null && !contactsId.e().equals(contactx.getMemberId())) {
            contactsId.l(contactx.getMemberId());
        }
        current = contactx;
        contacts.l(current);
    }
    public void setOffers(UserProfile offerx) {
        if (offersId.e() != null && !offersId.e().equals(offerx.getMemberId())) {
            offersId.l(offerx.getMemberId());
        }
        current = offerx;
        offers.l(current);
    }
    public void setStats(UserProfile statx) {
        if (statsId.e() != null && !statsId.e().equals(statx.getMemberId())) {
            statsId.l(statx.getMemberId());
        }
        current = statx;
        stats.l(current);
    }
    public void setNews(UserProfile newsx) {
        if (newsId.e() != null && !newsId.e().equals(newsx.getMemberId())) {
            newsId.l(newsx.getMemberId());
        }
        current = newsx;
        news.l(current);
    }

    public void setPromo(UserProfile promox) {
        if (promoId.e() != null && !promoId.e().equals(promox.getMemberId())) {
            promoId.l(promox.getMemberId());
        }
        current = promox;
        promo.l(current);
    }

    public void setBanner(UserProfile bannerx) {
        if (bannerId.e() != null && !bannerId.e().equals(bannerx.getMemberId())) {
            bannerId.l(bannerx.getMemberId());
        }
        current = bannerx;
        banner.l(current);
    }

    public void setVideo(UserProfile videox) {
        if (videoId.e() != null && !videoId.e().equals(videox.getMemberId())) {
            videoId.l(videox.getMemberId());
        }
        current = videox;
        video.l(current);
    }

    public void setEvents(UserProfile eventsx) {
        if (eventsId.e() != null && !eventsId.e().equals(eventsx.getMemberId())) {
            eventsId.l(eventsx.getMemberId());
        }
        current = eventsx;
        events.l(current);
    }

    public void setNotices(UserProfile noticesx) {
        if (noticesId.e() != null && !noticesId.e().equals(noticesx.getMemberId())) {
            noticesId.l(noticesx.getMemberId());
        }
        current = noticesx;
        notices.l(current);
    }

    public void setGallery(UserProfile galleryx) {
        if (galleryId.e() != null && !galleryId.e().equals(galleryx.getMemberId())) {
            galleryId.l(galleryx.getMemberId());
        }
        current = galleryx;
        gallery.l(current);
    }

    public void setTips(UserProfile tipsx) {
        if (tipsId.e() != null && !tipsId.e().equals(tipsx.getMemberId())) {
            tipsId.l(tipsx.getMemberId());
        }
        current = tipsx;
        tips.l(current);
    }

}
