/*
 * Holds one user's profile data and that user's search settings as a mutable bean. Its @Expose
 * fields are meant for Gson, while the four transient fields carry Region, Subregion and
 * SexPreferenceAttribute objects that Gson skips under its default transient exclusion. Callers
 * fill it through the setters, or Gson writes the fields directly by reflection, and callers read
 * it back through the getters; no method here validates or cross-checks values. equals and
 * hashCode walk every exposed field through the getters, in the same fixed order, and ignore the
 * transient ones; toString prints the transient ones too. getAge derives whole years from
 * birthday1 alone using Joda-Time.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Years;

/**
 * Value equality rests only on the exposed fields, so two instances whose transient fields differ
 * still compare equal and share a hash code. Every field is reachable through a public setter, so
 * an instance stored in a HashSet or used as a HashMap key changes its hash when any exposed field
 * is set, and it can then no longer be found under its old bucket.
 */
public class Profile {

    /**
     * Gson uses a no-argument constructor when one exists, so field initializers run before JSON
     * values are applied. This keeps wells as an empty list when the JSON omits that key, while
     * every other reference field starts as null.
     */
    public Profile() {

    }

    /**
     * The only date that getAge reads. java.util.Date equality compares the exact millisecond
     * instant, so two birthdays on the same calendar day but at different times of day make two
     * profiles unequal.
     */
    @Expose
    private Date birthday1;

    /**
     * Takes part in equals, hashCode and toString like birthday1, but getAge never reads it, so
     * changing it leaves the computed age unchanged.
     */
    @Expose
    private Date birthday2;

    /**
     * Boxed Integer, so null stands for "not set". In equals, null matches only another null, and
     * in hashCode it contributes the constant 43 instead of a value hash.
     */
    @Expose
    private Integer country;

    /**
     * Compared element by element and in order by List.equals, so the same image strings in a
     * different order make two profiles unequal.
     */
    @Expose
    private List<String> eroticTypeImages;

    @Expose
    private Integer ethnicity1;

    @Expose
    private Integer ethnicity2;

    @Expose
    private Integer eyesColor1;

    @Expose
    private Integer eyesColor2;

    @Expose
    private Integer familyStatus1;

    @Expose
    private Integer familyStatus2;

    /**
     * Compared through Gender's own equals in equals() and hashed through its hashCode; a null
     * gender counts the same way as any other unset field.
     */
    @Expose
    private Gender gender;

    /**
     * Paired with hairColor2 in the same pattern as ethnicity, eyesColor, familyStatus,
     * hairLength, sexuality, shape and size. Each field of a pair is compared, hashed and printed
     * on its own, so swapping the values of a pair changes equality.
     */
    @Expose
    private Integer hairColor1;

    @Expose
    private Integer hairColor2;

    @Expose
    private Integer hairLength1;

    @Expose
    private Integer hairLength2;

    /**
     * Boxed Boolean with three states: null, TRUE and FALSE. equals treats null and FALSE as
     * different, so a profile that has never set this flag is not equal to one with the flag set
     * explicitly to false.
     */
    @Expose
    private Boolean imageUploadSeen;

    /**
     * Stored exactly as given, and nothing in this class orders it against searchAgeMin or checks
     * its range; any consistency between the two bounds has to come from the code that sets them.
     */
    @Expose
    private Integer searchAgeMax;

    @Expose
    private Integer searchAgeMin;

    /**
     * Like the other search lists of Integer, a null list and an empty list count as different
     * values in equals and hash differently (43 versus 1), even though both hold no entries.
     */
    @Expose
    private List<Integer> searchEthnicities;

    @Expose
    private List<Integer> searchEyesColors;

    @Expose
    private List<Integer> searchFamilyStatuses;

    /**
     * Has the same Gender type as gender, and equals and hashCode treat it as a field of its own.
     * A profile and its search preference are never tied together here.
     */
    @Expose
    private Gender searchGender;

    @Expose
    private List<Integer> searchHairColors;

    @Expose
    private List<Integer> searchHairLengths;

    @Expose
    private List<Integer> searchIntentions;

    @Expose
    private List<Integer> searchSexPreferences;

    @Expose
    private List<Integer> searchSexualities;

    @Expose
    private List<Integer> searchShapes;

    /**
     * Together with searchSizeMin, stored unchecked and compared independently; a profile with
     * only the max set differs from one with both bounds set to the same value.
     */
    @Expose
    private Integer searchSizeMax;

    @Expose
    private Integer searchSizeMin;

    /**
     * Exposed list of Integer identifiers. The Set of Region objects kept in
     * transientSearchRegions is set separately and is not derived from this list anywhere in this
     * class.
     */
    @Expose
    private List<Integer> searchSubRegions;

    @Expose
    private Integer sexuality1;

    @Expose
    private Integer sexuality2;

    @Expose
    private Integer shape1;

    @Expose
    private Integer shape2;

    @Expose
    private Integer size1;

    @Expose
    private Integer size2;

    /**
     * Exposed Integer. The Subregion object in transientSubregion is independent of it here, so
     * updating one does not update the other.
     */
    @Expose
    private Integer subRegion;

    // Habits
    @Expose
    private Integer drinkingHabit;

    /**
     * Profile-side habits are single Integers, while the matching search-side fields such as
     * searchSmokingHabits hold one UserTrait each, so the two sides cannot be compared directly
     * without conversion.
     */
    @Expose
    private Integer smokingHabit;

    @Expose
    private Integer bodyArt;

    @Expose
    private Integer education;

    @Expose
    private Integer profession;

    /**
     * The only collection field that starts non-null. Code reading getWells on a new instance gets
     * an empty list it can add to, while getProuds and the other lists return null until they are
     * set.
     */
    @Expose
    private List<Integer> wells = new ArrayList<>();

    /**
     * Starts as null, unlike wells. A profile that never set it is therefore not equal to one that
     * set it to an empty list.
     */
    @Expose
    private List<Integer> prouds;

    // Statistics
    @Expose
    private String greeting;

    /**
     * A single UserTrait, whereas the interest and view groups further down hold lists of
     * UserTrait. Equality and hashing go through UserTrait's own equals and hashCode.
     */
    @Expose
    private UserTrait income;

    @Expose
    private UserTrait religion;

    @Expose
    private UserTrait children;

    @Expose
    private UserTrait languages;

    @Expose
    private UserTrait job;

    // Interests
    @Expose
    private List<UserTrait> foodPreferences;

    /**
     * Each interest list is compared in order through List.equals, which calls UserTrait.equals on
     * each pair of elements at the same position.
     */
    @Expose
    private List<UserTrait> recreationPreferences;

    @Expose
    private List<UserTrait> leisurePreferences;

    @Expose
    private List<UserTrait> sportsPreferences;

    @Expose
    private List<UserTrait> readingPreferences;

    @Expose
    private List<UserTrait> musicPreferences;

    @Expose
    private List<UserTrait> filmsAndTvPreferences;
    
    // Views
    @Expose
    private List<UserTrait> relationshipViews;

    /**
     * One of three view lists. Like the interest lists, it is null until set, and a null list and
     * an empty list differ in equals.
     */
    @Expose
    private List<UserTrait> goalsViews;

    @Expose
    private List<UserTrait> lifestyleViews;

    // Search preferences: Statistics
    @Expose
    private UserTrait searchEducations;

    /**
     * Search-side settings in this group hold one UserTrait each, not a list, even where the name
     * is plural.
     */
    @Expose
    private UserTrait searchDrinkingHabits;

    @Expose
    private UserTrait searchSmokingHabits;

    @Expose
    private UserTrait searchReligions;

    @Expose
    private UserTrait searchIncomes;

    @Expose
    private UserTrait searchLanguages;

    @Expose
    private UserTrait searchChildren;

    // transient fields
    private transient Set<Region> transientSearchRegions;

    /**
     * Compares every exposed field through its getter. It returns false at the first difference,
     * so the order of checks affects only speed, never the result. The four transient fields are
     * never consulted.
     */
    public boolean equals(final Object o) {
        // Identity shortcut: an object is always equal to itself, and this skips the long field
        // walk.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof Profile)) return false;
        final Profile other = (Profile) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type then refuses to equal a plain Profile from either side, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$country = this.getCountry();
        final Object other$country = other.getCountry();
        // Null-safe check used for every field: if this side is null, the other must also be null;
        // otherwise the value's own equals decides. For example, null versus 5 returns false, and
        // 5 versus 5 passes on to the next field.
        if (this$country == null ? other$country != null : !this$country.equals(other$country)) return false;
        final Object this$ethnicity1 = this.getEthnicity1();
        final Object other$ethnicity1 = other.getEthnicity1();
        if (this$ethnicity1 == null ? other$ethnicity1 != null : !this$ethnicity1.equals(other$ethnicity1))
            return false;
        final Object this$ethnicity2 = this.getEthnicity2();
        final Object other$ethnicity2 = other.getEthnicity2();
        if (this$ethnicity2 == null ? other$ethnicity2 != null : !this$ethnicity2.equals(other$ethnicity2))
            return false;
        final Object this$eyesColor1 = this.getEyesColor1();
        final Object other$eyesColor1 = other.getEyesColor1();
        if (this$eyesColor1 == null ? other$eyesColor1 != null : !this$eyesColor1.equals(other$eyesColor1))
            return false;
        final Object this$eyesColor2 = this.getEyesColor2();
        final Object other$eyesColor2 = other.getEyesColor2();
        if (this$eyesColor2 == null ? other$eyesColor2 != null : !this$eyesColor2.equals(other$eyesColor2))
            return false;
        final Object this$familyStatus1 = this.getFamilyStatus1();
        final Object other$familyStatus1 = other.getFamilyStatus1();
        if (this$familyStatus1 == null ? other$familyStatus1 != null : !this$familyStatus1.equals(other$familyStatus1))
            return false;
        final Object this$familyStatus2 = this.getFamilyStatus2();
        final Object other$familyStatus2 = other.getFamilyStatus2();
        if (this$familyStatus2 == null ? other$familyStatus2 != null : !this$familyStatus2.equals(other$familyStatus2))
            return false;
        final Object this$hairColor1 = this.getHairColor1();
        final Object other$hairColor1 = other.getHairColor1();
        if (this$hairColor1 == null ? other$hairColor1 != null : !this$hairColor1.equals(other$hairColor1))
            return false;
        final Object this$hairColor2 = this.getHairColor2();
        final Object other$hairColor2 = other.getHairColor2();
        if (this$hairColor2 == null ? other$hairColor2 != null : !this$hairColor2.equals(other$hairColor2))
            return false;
        final Object this$hairLength1 = this.getHairLength1();
        final Object other$hairLength1 = other.getHairLength1();
        if (this$hairLength1 == null ? other$hairLength1 != null : !this$hairLength1.equals(other$hairLength1))
            return false;
        final Object this$hairLength2 = this.getHairLength2();
        final Object other$hairLength2 = other.getHairLength2();
        if (this$hairLength2 == null ? other$hairLength2 != null : !this$hairLength2.equals(other$hairLength2))
            return false;
        // Boolean comparison: null versus Boolean.FALSE returns false here, because only two nulls
        // or two equal Boolean values pass.
        final Object this$imageUploadSeen = this.getImageUploadSeen();
        final Object other$imageUploadSeen = other.getImageUploadSeen();
        if (this$imageUploadSeen == null ? other$imageUploadSeen != null : !this$imageUploadSeen.equals(other$imageUploadSeen))
            return false;
        final Object this$searchAgeMax = this.getSearchAgeMax();
        final Object other$searchAgeMax = other.getSearchAgeMax();
        if (this$searchAgeMax == null ? other$searchAgeMax != null : !this$searchAgeMax.equals(other$searchAgeMax))
            return false;
        final Object this$searchAgeMin = this.getSearchAgeMin();
        final Object other$searchAgeMin = other.getSearchAgeMin();
        if (this$searchAgeMin == null ? other$searchAgeMin != null : !this$searchAgeMin.equals(other$searchAgeMin))
            return false;
        final Object this$searchSizeMax = this.getSearchSizeMax();
        final Object other$searchSizeMax = other.getSearchSizeMax();
        if (this$searchSizeMax == null ? other$searchSizeMax != null : !this$searchSizeMax.equals(other$searchSizeMax))
            return false;
        final Object this$searchSizeMin = this.getSearchSizeMin();
        final Object other$searchSizeMin = other.getSearchSizeMin();
        if (this$searchSizeMin == null ? other$searchSizeMin != null : !this$searchSizeMin.equals(other$searchSizeMin))
            return false;
        final Object this$sexuality1 = this.getSexuality1();
        final Object other$sexuality1 = other.getSexuality1();
        if (this$sexuality1 == null ? other$sexuality1 != null : !this$sexuality1.equals(other$sexuality1))
            return false;
        final Object this$sexuality2 = this.getSexuality2();
        final Object other$sexuality2 = other.getSexuality2();
        if (this$sexuality2 == null ? other$sexuality2 != null : !this$sexuality2.equals(other$sexuality2))
            return false;
        final Object this$shape1 = this.getShape1();
        final Object other$shape1 = other.getShape1();
        if (this$shape1 == null ? other$shape1 != null : !this$shape1.equals(other$shape1)) return false;
        final Object this$shape2 = this.getShape2();
        final Object other$shape2 = other.getShape2();
        if (this$shape2 == null ? other$shape2 != null : !this$shape2.equals(other$shape2)) return false;
        final Object this$size1 = this.getSize1();
        final Object other$size1 = other.getSize1();
        if (this$size1 == null ? other$size1 != null : !this$size1.equals(other$size1)) return false;
        final Object this$size2 = this.getSize2();
        final Object other$size2 = other.getSize2();
        if (this$size2 == null ? other$size2 != null : !this$size2.equals(other$size2)) return false;
        final Object this$subRegion = this.getSubRegion();
        final Object other$subRegion = other.getSubRegion();
        if (this$subRegion == null ? other$subRegion != null : !this$subRegion.equals(other$subRegion))
            return false;
        final Object this$drinkingHabit = this.getDrinkingHabit();
        final Object other$drinkingHabit = other.getDrinkingHabit();
        if (this$drinkingHabit == null ? other$drinkingHabit != null : !this$drinkingHabit.equals(other$drinkingHabit))
            return false;
        final Object this$smokingHabit = this.getSmokingHabit();
        final Object other$smokingHabit = other.getSmokingHabit();
        if (this$smokingHabit == null ? other$smokingHabit != null : !this$smokingHabit.equals(other$smokingHabit))
            return false;
        final Object this$bodyArt = this.getBodyArt();
        final Object other$bodyArt = other.getBodyArt();
        if (this$bodyArt == null ? other$bodyArt != null : !this$bodyArt.equals(other$bodyArt)) return false;
        final Object this$education = this.getEducation();
        final Object other$education = other.getEducation();
        if (this$education == null ? other$education != null : !this$education.equals(other$education))
            return false;
        final Object this$profession = this.getProfession();
        final Object other$profession = other.getProfession();
        if (this$profession == null ? other$profession != null : !this$profession.equals(other$profession))
            return false;
        // Date.equals compares getTime() values, so the dates must match to the millisecond.
        final Object this$birthday1 = this.getBirthday1();
        final Object other$birthday1 = other.getBirthday1();
        if (this$birthday1 == null ? other$birthday1 != null : !this$birthday1.equals(other$birthday1)) return false;
        final Object this$birthday2 = this.getBirthday2();
        final Object other$birthday2 = other.getBirthday2();
        if (this$birthday2 == null ? other$birthday2 != null : !this$birthday2.equals(other$birthday2)) return false;
        // List equality is order-sensitive: a list of "a" then "b" against a list of "b" then "a"
        // returns false here.
        final Object this$eroticTypeImages = this.getEroticTypeImages();
        final Object other$eroticTypeImages = other.getEroticTypeImages();
        if (this$eroticTypeImages == null ? other$eroticTypeImages != null : !this$eroticTypeImages.equals(other$eroticTypeImages))
            return false;
        final Object this$gender = this.getGender();
        final Object other$gender = other.getGender();
        if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
        final Object this$searchEthnicities = this.getSearchEthnicities();
        final Object other$searchEthnicities = other.getSearchEthnicities();
        if (this$searchEthnicities == null ? other$searchEthnicities != null : !this$searchEthnicities.equals(other$searchEthnicities))
            return false;
        final Object this$searchEyesColors = this.getSearchEyesColors();
        final Object other$searchEyesColors = other.getSearchEyesColors();
        if (this$searchEyesColors == null ? other$searchEyesColors != null : !this$searchEyesColors.equals(other$searchEyesColors))
            return false;
        final Object this$searchFamilyStatuses = this.getSearchFamilyStatuses();
        final Object other$searchFamilyStatuses = other.getSearchFamilyStatuses();
        if (this$searchFamilyStatuses == null ? other$searchFamilyStatuses != null : !this$searchFamilyStatuses.equals(other$searchFamilyStatuses))
            return false;
        final Object this$searchGender = this.getSearchGender();
        final Object other$searchGender = other.getSearchGender();
        if (this$searchGender == null ? other$searchGender != null : !this$searchGender.equals(other$searchGender))
            return false;
        final Object this$searchHairColors = this.getSearchHairColors();
        final Object other$searchHairColors = other.getSearchHairColors();
        if (this$searchHairColors == null ? other$searchHairColors != null : !this$searchHairColors.equals(other$searchHairColors))
            return false;
        final Object this$searchHairLengths = this.getSearchHairLengths();
        final Object other$searchHairLengths = other.getSearchHairLengths();
        if (this$searchHairLengths == null ? other$searchHairLengths != null : !this$searchHairLengths.equals(other$searchHairLengths))
            return false;
        final Object this$searchIntentions = this.getSearchIntentions();
        final Object other$searchIntentions = other.getSearchIntentions();
        if (this$searchIntentions == null ? other$searchIntentions != null : !this$searchIntentions.equals(other$searchIntentions))
            return false;
        final Object this$searchSexPreferences = this.getSearchSexPreferences();
        final Object other$searchSexPreferences = other.getSearchSexPreferences();
        if (this$searchSexPreferences == null ? other$searchSexPreferences != null : !this$searchSexPreferences.equals(other$searchSexPreferences))
            return false;
        final Object this$searchSexualities = this.getSearchSexualities();
        final Object other$searchSexualities = other.getSearchSexualities();
        if (this$searchSexualities == null ? other$searchSexualities != null : !this$searchSexualities.equals(other$searchSexualities))
            return false;
        final Object this$searchShapes = this.getSearchShapes();
        final Object other$searchShapes = other.getSearchShapes();
        if (this$searchShapes == null ? other$searchShapes != null : !this$searchShapes.equals(other$searchShapes))
            return false;
        final Object this$searchSubRegions = this.getSearchSubRegions();
        final Object other$searchSubRegions = other.getSearchSubRegions();
        if (this$searchSubRegions == null ? other$searchSubRegions != null : !this$searchSubRegions.equals(other$searchSubRegions))
            return false;
        // wells starts as an empty list, so a fresh profile and one whose wells were set to null
        // differ at this check.
        final Object this$wells = this.getWells();
        final Object other$wells = other.getWells();
        if (this$wells == null ? other$wells != null : !this$wells.equals(other$wells)) return false;
        final Object this$prouds = this.getProuds();
        final Object other$prouds = other.getProuds();
        if (this$prouds == null ? other$prouds != null : !this$prouds.equals(other$prouds)) return false;
        // String.equals is case-sensitive, so greetings that differ only in letter case make the
        // profiles unequal.
        final Object this$greeting = this.getGreeting();
        final Object other$greeting = other.getGreeting();
        if (this$greeting == null ? other$greeting != null : !this$greeting.equals(other$greeting)) return false;
        // From here on, the single UserTrait values are compared through UserTrait.equals, so what
        // counts as the same income depends on that class.
        final Object this$income = this.getIncome();
        final Object other$income = other.getIncome();
        if (this$income == null ? other$income != null : !this$income.equals(other$income)) return false;
        final Object this$religion = this.getReligion();
        final Object other$religion = other.getReligion();
        if (this$religion == null ? other$religion != null : !this$religion.equals(other$religion)) return false;
        final Object this$children = this.getChildren();
        final Object other$children = other.getChildren();
        if (this$children == null ? other$children != null : !this$children.equals(other$children)) return false;
        final Object this$languages = this.getLanguages();
        final Object other$languages = other.getLanguages();
        if (this$languages == null ? other$languages != null : !this$languages.equals(other$languages)) return false;
        final Object this$job = this.getJob();
        final Object other$job = other.getJob();
        if (this$job == null ? other$job != null : !this$job.equals(other$job)) return false;
        // Each preference list is compared element by element, so both length and order must
        // match.
        final Object this$foodPreferences = this.getFoodPreferences();
        final Object other$foodPreferences = other.getFoodPreferences();
        if (this$foodPreferences == null ? other$foodPreferences != null : !this$foodPreferences.equals(other$foodPreferences))
            return false;
        final Object this$recreationPreferences = this.getRecreationPreferences();
        final Object other$recreationPreferences = other.getRecreationPreferences();
        if (this$recreationPreferences == null ? other$recreationPreferences != null : !this$recreationPreferences.equals(other$recreationPreferences))
            return false;
        final Object this$leisurePreferences = this.getLeisurePreferences();
        final Object other$leisurePreferences = other.getLeisurePreferences();
        if (this$leisurePreferences == null ? other$leisurePreferences != null : !this$leisurePreferences.equals(other$leisurePreferences))
            return false;
        final Object this$sportsPreferences = this.getSportsPreferences();
        final Object other$sportsPreferences = other.getSportsPreferences();
        if (this$sportsPreferences == null ? other$sportsPreferences != null : !this$sportsPreferences.equals(other$sportsPreferences))
            return false;
        final Object this$readingPreferences = this.getReadingPreferences();
        final Object other$readingPreferences = other.getReadingPreferences();
        if (this$readingPreferences == null ? other$readingPreferences != null : !this$readingPreferences.equals(other$readingPreferences))
            return false;
        final Object this$musicPreferences = this.getMusicPreferences();
        final Object other$musicPreferences = other.getMusicPreferences();
        if (this$musicPreferences == null ? other$musicPreferences != null : !this$musicPreferences.equals(other$musicPreferences))
            return false;
        final Object this$filmsAndTvPreferences = this.getFilmsAndTvPreferences();
        final Object other$filmsAndTvPreferences = other.getFilmsAndTvPreferences();
        if (this$filmsAndTvPreferences == null ? other$filmsAndTvPreferences != null : !this$filmsAndTvPreferences.equals(other$filmsAndTvPreferences))
            return false;
        final Object this$relationshipViews = this.getRelationshipViews();
        final Object other$relationshipViews = other.getRelationshipViews();
        if (this$relationshipViews == null ? other$relationshipViews != null : !this$relationshipViews.equals(other$relationshipViews))
            return false;
        final Object this$goalsViews = this.getGoalsViews();
        final Object other$goalsViews = other.getGoalsViews();
        if (this$goalsViews == null ? other$goalsViews != null : !this$goalsViews.equals(other$goalsViews))
            return false;
        final Object this$lifestyleViews = this.getLifestyleViews();
        final Object other$lifestyleViews = other.getLifestyleViews();
        if (this$lifestyleViews == null ? other$lifestyleViews != null : !this$lifestyleViews.equals(other$lifestyleViews))
            return false;
        final Object this$searchEducations = this.getSearchEducations();
        final Object other$searchEducations = other.getSearchEducations();
        if (this$searchEducations == null ? other$searchEducations != null : !this$searchEducations.equals(other$searchEducations))
            return false;
        final Object this$searchDrinkingHabits = this.getSearchDrinkingHabits();
        final Object other$searchDrinkingHabits = other.getSearchDrinkingHabits();
        if (this$searchDrinkingHabits == null ? other$searchDrinkingHabits != null : !this$searchDrinkingHabits.equals(other$searchDrinkingHabits))
            return false;
        final Object this$searchSmokingHabits = this.getSearchSmokingHabits();
        final Object other$searchSmokingHabits = other.getSearchSmokingHabits();
        if (this$searchSmokingHabits == null ? other$searchSmokingHabits != null : !this$searchSmokingHabits.equals(other$searchSmokingHabits))
            return false;
        final Object this$searchReligions = this.getSearchReligions();
        final Object other$searchReligions = other.getSearchReligions();
        if (this$searchReligions == null ? other$searchReligions != null : !this$searchReligions.equals(other$searchReligions))
            return false;
        final Object this$searchIncomes = this.getSearchIncomes();
        final Object other$searchIncomes = other.getSearchIncomes();
        if (this$searchIncomes == null ? other$searchIncomes != null : !this$searchIncomes.equals(other$searchIncomes))
            return false;
        final Object this$searchLanguages = this.getSearchLanguages();
        final Object other$searchLanguages = other.getSearchLanguages();
        if (this$searchLanguages == null ? other$searchLanguages != null : !this$searchLanguages.equals(other$searchLanguages))
            return false;
        // Last check; reaching the return below means every exposed field matched.
        final Object this$searchChildren = this.getSearchChildren();
        final Object other$searchChildren = other.getSearchChildren();
        if (this$searchChildren == null ? other$searchChildren != null : !this$searchChildren.equals(other$searchChildren))
            return false;
        // The transient Region, Subregion, Set of Region and List of SexPreferenceAttribute have
        // not been compared, so profiles that differ only in those are equal.
        return true;
    }

    /**
     * Overridable hook used by equals on the other object; this base version accepts any Profile,
     * including subclasses that do not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Profile;
    }

    /**
     * Folds every field that equals compares into one int, in the same order, so equal profiles
     * always produce equal hash codes. Each step multiplies the running result by 59 and adds the
     * field's hash, or 43 when the field is null.
     */
    public int hashCode() {
        // The odd multiplier spreads each field's contribution before the next one is added, so
        // equal values in different fields affect the result differently.
        final int PRIME = 59;
        int result = 1;
        final Object $country = this.getCountry();
        // Worked start: with country null, result = 1 * 59 + 43 = 102. If ethnicity1 is then 5
        // (Integer hash 5), result = 102 * 59 + 5 = 6023, and so on through each field.
        result = result * PRIME + ($country == null ? 43 : $country.hashCode());
        final Object $ethnicity1 = this.getEthnicity1();
        result = result * PRIME + ($ethnicity1 == null ? 43 : $ethnicity1.hashCode());
        final Object $ethnicity2 = this.getEthnicity2();
        result = result * PRIME + ($ethnicity2 == null ? 43 : $ethnicity2.hashCode());
        final Object $eyesColor1 = this.getEyesColor1();
        result = result * PRIME + ($eyesColor1 == null ? 43 : $eyesColor1.hashCode());
        final Object $eyesColor2 = this.getEyesColor2();
        result = result * PRIME + ($eyesColor2 == null ? 43 : $eyesColor2.hashCode());
        final Object $familyStatus1 = this.getFamilyStatus1();
        result = result * PRIME + ($familyStatus1 == null ? 43 : $familyStatus1.hashCode());
        final Object $familyStatus2 = this.getFamilyStatus2();
        result = result * PRIME + ($familyStatus2 == null ? 43 : $familyStatus2.hashCode());
        final Object $hairColor1 = this.getHairColor1();
        result = result * PRIME + ($hairColor1 == null ? 43 : $hairColor1.hashCode());
        final Object $hairColor2 = this.getHairColor2();
        result = result * PRIME + ($hairColor2 == null ? 43 : $hairColor2.hashCode());
        final Object $hairLength1 = this.getHairLength1();
        result = result * PRIME + ($hairLength1 == null ? 43 : $hairLength1.hashCode());
        final Object $hairLength2 = this.getHairLength2();
        result = result * PRIME + ($hairLength2 == null ? 43 : $hairLength2.hashCode());
        final Object $imageUploadSeen = this.getImageUploadSeen();
        // Boolean hashes to 1231 for TRUE and 1237 for FALSE, and null adds 43, so all three
        // states of this flag feed different values into the result.
        result = result * PRIME + ($imageUploadSeen == null ? 43 : $imageUploadSeen.hashCode());
        final Object $searchAgeMax = this.getSearchAgeMax();
        result = result * PRIME + ($searchAgeMax == null ? 43 : $searchAgeMax.hashCode());
        final Object $searchAgeMin = this.getSearchAgeMin();
        result = result * PRIME + ($searchAgeMin == null ? 43 : $searchAgeMin.hashCode());
        final Object $searchSizeMax = this.getSearchSizeMax();
        result = result * PRIME + ($searchSizeMax == null ? 43 : $searchSizeMax.hashCode());
        final Object $searchSizeMin = this.getSearchSizeMin();
        result = result * PRIME + ($searchSizeMin == null ? 43 : $searchSizeMin.hashCode());
        final Object $sexuality1 = this.getSexuality1();
        result = result * PRIME + ($sexuality1 == null ? 43 : $sexuality1.hashCode());
        final Object $sexuality2 = this.getSexuality2();
        result = result * PRIME + ($sexuality2 == null ? 43 : $sexuality2.hashCode());
        final Object $shape1 = this.getShape1();
        result = result * PRIME + ($shape1 == null ? 43 : $shape1.hashCode());
        final Object $shape2 = this.getShape2();
        result = result * PRIME + ($shape2 == null ? 43 : $shape2.hashCode());
        final Object $size1 = this.getSize1();
        result = result * PRIME + ($size1 == null ? 43 : $size1.hashCode());
        final Object $size2 = this.getSize2();
        result = result * PRIME + ($size2 == null ? 43 : $size2.hashCode());
        final Object $subRegion = this.getSubRegion();
        result = result * PRIME + ($subRegion == null ? 43 : $subRegion.hashCode());
        final Object $drinkingHabit = this.getDrinkingHabit();
        result = result * PRIME + ($drinkingHabit == null ? 43 : $drinkingHabit.hashCode());
        final Object $smokingHabit = this.getSmokingHabit();
        result = result * PRIME + ($smokingHabit == null ? 43 : $smokingHabit.hashCode());
        final Object $bodyArt = this.getBodyArt();
        result = result * PRIME + ($bodyArt == null ? 43 : $bodyArt.hashCode());
        final Object $education = this.getEducation();
        result = result * PRIME + ($education == null ? 43 : $education.hashCode());
        final Object $profession = this.getProfession();
        result = result * PRIME + ($profession == null ? 43 : $profession.hashCode());
        final Object $birthday1 = this.getBirthday1();
        // Date.hashCode is derived from its millisecond value, matching the millisecond comparison
        // in equals.
        result = result * PRIME + ($birthday1 == null ? 43 : $birthday1.hashCode());
        final Object $birthday2 = this.getBirthday2();
        result = result * PRIME + ($birthday2 == null ? 43 : $birthday2.hashCode());
        final Object $eroticTypeImages = this.getEroticTypeImages();
        result = result * PRIME + ($eroticTypeImages == null ? 43 : $eroticTypeImages.hashCode());
        final Object $gender = this.getGender();
        result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
        final Object $searchEthnicities = this.getSearchEthnicities();
        result = result * PRIME + ($searchEthnicities == null ? 43 : $searchEthnicities.hashCode());
        final Object $searchEyesColors = this.getSearchEyesColors();
        result = result * PRIME + ($searchEyesColors == null ? 43 : $searchEyesColors.hashCode());
        final Object $searchFamilyStatuses = this.getSearchFamilyStatuses();
        result = result * PRIME + ($searchFamilyStatuses == null ? 43 : $searchFamilyStatuses.hashCode());
        final Object $searchGender = this.getSearchGender();
        result = result * PRIME + ($searchGender == null ? 43 : $searchGender.hashCode());
        final Object $searchHairColors = this.getSearchHairColors();
        result = result * PRIME + ($searchHairColors == null ? 43 : $searchHairColors.hashCode());
        final Object $searchHairLengths = this.getSearchHairLengths();
        result = result * PRIME + ($searchHairLengths == null ? 43 : $searchHairLengths.hashCode());
        final Object $searchIntentions = this.getSearchIntentions();
        result = result * PRIME + ($searchIntentions == null ? 43 : $searchIntentions.hashCode());
        final Object $searchSexPreferences = this.getSearchSexPreferences();
        result = result * PRIME + ($searchSexPreferences == null ? 43 : $searchSexPreferences.hashCode());
        final Object $searchSexualities = this.getSearchSexualities();
        result = result * PRIME + ($searchSexualities == null ? 43 : $searchSexualities.hashCode());
        final Object $searchShapes = this.getSearchShapes();
        result = result * PRIME + ($searchShapes == null ? 43 : $searchShapes.hashCode());
        final Object $searchSubRegions = this.getSearchSubRegions();
        result = result * PRIME + ($searchSubRegions == null ? 43 : $searchSubRegions.hashCode());
        final Object $wells = this.getWells();
        // An empty List hashes to 1 while a null list adds 43, matching equals, which treats empty
        // and null as different.
        result = result * PRIME + ($wells == null ? 43 : $wells.hashCode());
        final Object $prouds = this.getProuds();
        result = result * PRIME + ($prouds == null ? 43 : $prouds.hashCode());
        final Object $greeting = this.getGreeting();
        result = result * PRIME + ($greeting == null ? 43 : $greeting.hashCode());
        final Object $income = this.getIncome();
        result = result * PRIME + ($income == null ? 43 : $income.hashCode());
        final Object $religion = this.getReligion();
        result = result * PRIME + ($religion == null ? 43 : $religion.hashCode());
        final Object $children = this.getChildren();
        result = result * PRIME + ($children == null ? 43 : $children.hashCode());
        final Object $languages = this.getLanguages();
        result = result * PRIME + ($languages == null ? 43 : $languages.hashCode());
        final Object $job = this.getJob();
        result = result * PRIME + ($job == null ? 43 : $job.hashCode());
        final Object $foodPreferences = this.getFoodPreferences();
        result = result * PRIME + ($foodPreferences == null ? 43 : $foodPreferences.hashCode());
        final Object $recreationPreferences = this.getRecreationPreferences();
        result = result * PRIME + ($recreationPreferences == null ? 43 : $recreationPreferences.hashCode());
        final Object $leisurePreferences = this.getLeisurePreferences();
        result = result * PRIME + ($leisurePreferences == null ? 43 : $leisurePreferences.hashCode());
        final Object $sportsPreferences = this.getSportsPreferences();
        result = result * PRIME + ($sportsPreferences == null ? 43 : $sportsPreferences.hashCode());
        final Object $readingPreferences = this.getReadingPreferences();
        result = result * PRIME + ($readingPreferences == null ? 43 : $readingPreferences.hashCode());
        final Object $musicPreferences = this.getMusicPreferences();
        result = result * PRIME + ($musicPreferences == null ? 43 : $musicPreferences.hashCode());
        final Object $filmsAndTvPreferences = this.getFilmsAndTvPreferences();
        result = result * PRIME + ($filmsAndTvPreferences == null ? 43 : $filmsAndTvPreferences.hashCode());
        final Object $relationshipViews = this.getRelationshipViews();
        result = result * PRIME + ($relationshipViews == null ? 43 : $relationshipViews.hashCode());
        final Object $goalsViews = this.getGoalsViews();
        result = result * PRIME + ($goalsViews == null ? 43 : $goalsViews.hashCode());
        final Object $lifestyleViews = this.getLifestyleViews();
        result = result * PRIME + ($lifestyleViews == null ? 43 : $lifestyleViews.hashCode());
        final Object $searchEducations = this.getSearchEducations();
        result = result * PRIME + ($searchEducations == null ? 43 : $searchEducations.hashCode());
        final Object $searchDrinkingHabits = this.getSearchDrinkingHabits();
        result = result * PRIME + ($searchDrinkingHabits == null ? 43 : $searchDrinkingHabits.hashCode());
        final Object $searchSmokingHabits = this.getSearchSmokingHabits();
        result = result * PRIME + ($searchSmokingHabits == null ? 43 : $searchSmokingHabits.hashCode());
        final Object $searchReligions = this.getSearchReligions();
        result = result * PRIME + ($searchReligions == null ? 43 : $searchReligions.hashCode());
        final Object $searchIncomes = this.getSearchIncomes();
        result = result * PRIME + ($searchIncomes == null ? 43 : $searchIncomes.hashCode());
        final Object $searchLanguages = this.getSearchLanguages();
        result = result * PRIME + ($searchLanguages == null ? 43 : $searchLanguages.hashCode());
        final Object $searchChildren = this.getSearchChildren();
        result = result * PRIME + ($searchChildren == null ? 43 : $searchChildren.hashCode());
        // Multiplications over about seventy fields overflow int long before the end; Java int
        // arithmetic wraps silently, so the result can be any int, negative included.
        return result;
    }

    /**
     * Stores the caller's Date reference as is; if that Date is later changed with setTime, this
     * profile's age, equality and hash change with it.
     */
    public void setBirthday1(Date birthday1) {
        this.birthday1 = birthday1;
    }

    public void setBirthday2(Date birthday2) {
        this.birthday2 = birthday2;
    }

    public void setBodyArt(Integer bodyArt) {
        this.bodyArt = bodyArt;
    }

    public void setChildren(UserTrait children) {
        this.children = children;
    }

    public void setCountry(Integer country) {
        this.country = country;
    }

    public void setDrinkingHabit(Integer drinkingHabit) {
        this.drinkingHabit = drinkingHabit;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public void setEroticTypeImages(List<String> eroticTypeImages) {
        this.eroticTypeImages = eroticTypeImages;
    }

    public void setEthnicity1(Integer ethnicity1) {
        this.ethnicity1 = ethnicity1;
    }

    public void setEthnicity2(Integer ethnicity2) {
        this.ethnicity2 = ethnicity2;
    }

    public void setEyesColor1(Integer eyesColor1) {
        this.eyesColor1 = eyesColor1;
    }

    public void setEyesColor2(Integer eyesColor2) {
        this.eyesColor2 = eyesColor2;
    }

    public void setFamilyStatus1(Integer familyStatus1) {
        this.familyStatus1 = familyStatus1;
    }

    public void setFamilyStatus2(Integer familyStatus2) {
        this.familyStatus2 = familyStatus2;
    }

    public void setFilmsAndTvPreferences(List<UserTrait> filmsAndTvPreferences) {
        this.filmsAndTvPreferences = filmsAndTvPreferences;
    }

    public void setFoodPreferences(List<UserTrait> foodPreferences) {
        this.foodPreferences = foodPreferences;
    }

    /**
     * Plain assignment with no check; null is accepted and then treated as unset by equals,
     * hashCode and toString.
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGoalsViews(List<UserTrait> goalsViews) {
        this.goalsViews = goalsViews;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setHairColor1(Integer hairColor1) {
        this.hairColor1 = hairColor1;
    }

    public void setHairColor2(Integer hairColor2) {
        this.hairColor2 = hairColor2;
    }

    public void setHairLength1(Integer hairLength1) {
        this.hairLength1 = hairLength1;
    }

    public void setHairLength2(Integer hairLength2) {
        this.hairLength2 = hairLength2;
    }

    /**
     * Accepts null as well as TRUE and FALSE; null stays distinct from FALSE for equality.
     */
    public void setImageUploadSeen(Boolean imageUploadSeen) {
        this.imageUploadSeen = imageUploadSeen;
    }

    public void setIncome(UserTrait income) {
        this.income = income;
    }

    public void setJob(UserTrait job) {
        this.job = job;
    }

    public void setLanguages(UserTrait languages) {
        this.languages = languages;
    }

    public void setLeisurePreferences(List<UserTrait> leisurePreferences) {
        this.leisurePreferences = leisurePreferences;
    }

    public void setLifestyleViews(List<UserTrait> lifestyleViews) {
        this.lifestyleViews = lifestyleViews;
    }

    public void setMusicPreferences(List<UserTrait> musicPreferences) {
        this.musicPreferences = musicPreferences;
    }

    public void setProfession(Integer profession) {
        this.profession = profession;
    }

    public void setProuds(List<Integer> prouds) {
        this.prouds = prouds;
    }

    public void setReadingPreferences(List<UserTrait> readingPreferences) {
        this.readingPreferences = readingPreferences;
    }

    public void setRecreationPreferences(List<UserTrait> recreationPreferences) {
        this.recreationPreferences = recreationPreferences;
    }

    public void setRelationshipViews(List<UserTrait> relationshipViews) {
        this.relationshipViews = relationshipViews;
    }

    public void setReligion(UserTrait religion) {
        this.religion = religion;
    }

    /**
     * No check against searchAgeMin or against negative values; the value is stored exactly as
     * passed.
     */
    public void setSearchAgeMax(Integer searchAgeMax) {
        this.searchAgeMax = searchAgeMax;
    }

    public void setSearchAgeMin(Integer searchAgeMin) {
        this.searchAgeMin = searchAgeMin;
    }

    public void setSearchChildren(UserTrait searchChildren) {
        this.searchChildren = searchChildren;
    }

    public void setSearchDrinkingHabits(UserTrait searchDrinkingHabits) {
        this.searchDrinkingHabits = searchDrinkingHabits;
    }

    public void setSearchEducations(UserTrait searchEducations) {
        this.searchEducations = searchEducations;
    }

    public void setSearchEthnicities(List<Integer> searchEthnicities) {
        this.searchEthnicities = searchEthnicities;
    }

    public void setSearchEyesColors(List<Integer> searchEyesColors) {
        this.searchEyesColors = searchEyesColors;
    }

    public void setSearchFamilyStatuses(List<Integer> searchFamilyStatuses) {
        this.searchFamilyStatuses = searchFamilyStatuses;
    }

    public void setSearchGender(Gender searchGender) {
        this.searchGender = searchGender;
    }

    public void setSearchHairColors(List<Integer> searchHairColors) {
        this.searchHairColors = searchHairColors;
    }

    public void setSearchHairLengths(List<Integer> searchHairLengths) {
        this.searchHairLengths = searchHairLengths;
    }

    public void setSearchIncomes(UserTrait searchIncomes) {
        this.searchIncomes = searchIncomes;
    }

    public void setSearchIntentions(List<Integer> searchIntentions) {
        this.searchIntentions = searchIntentions;
    }

    public void setSearchLanguages(UserTrait searchLanguages) {
        this.searchLanguages = searchLanguages;
    }

    public void setSearchReligions(UserTrait searchReligions) {
        this.searchReligions = searchReligions;
    }

    public void setSearchSexPreferences(List<Integer> searchSexPreferences) {
        this.searchSexPreferences = searchSexPreferences;
    }

    public void setSearchSexualities(List<Integer> searchSexualities) {
        this.searchSexualities = searchSexualities;
    }

    public void setSearchShapes(List<Integer> searchShapes) {
        this.searchShapes = searchShapes;
    }

    public void setSearchSizeMax(Integer searchSizeMax) {
        this.searchSizeMax = searchSizeMax;
    }

    public void setSearchSizeMin(Integer searchSizeMin) {
        this.searchSizeMin = searchSizeMin;
    }

    public void setSearchSmokingHabits(UserTrait searchSmokingHabits) {
        this.searchSmokingHabits = searchSmokingHabits;
    }

    /**
     * Replaces the list reference only; transientSearchRegions is left as it was and must be
     * updated separately if it is meant to match.
     */
    public void setSearchSubRegions(List<Integer> searchSubRegions) {
        this.searchSubRegions = searchSubRegions;
    }

    public void setSexuality1(Integer sexuality1) {
        this.sexuality1 = sexuality1;
    }

    public void setSexuality2(Integer sexuality2) {
        this.sexuality2 = sexuality2;
    }

    public void setShape1(Integer shape1) {
        this.shape1 = shape1;
    }

    public void setShape2(Integer shape2) {
        this.shape2 = shape2;
    }

    public void setSize1(Integer size1) {
        this.size1 = size1;
    }

    public void setSize2(Integer size2) {
        this.size2 = size2;
    }

    public void setSmokingHabit(Integer smokingHabit) {
        this.smokingHabit = smokingHabit;
    }

    public void setSportsPreferences(List<UserTrait> sportsPreferences) {
        this.sportsPreferences = sportsPreferences;
    }

    public void setSubRegion(Integer subRegion) {
        this.subRegion = subRegion;
    }

    /**
     * Sets a transient field, which equals and hashCode ignore. Changing it never changes equality
     * or the hash, so an instance stored in a hash collection stays findable.
     */
    public void setTransientRegion(Region transientRegion) {
        this.transientRegion = transientRegion;
    }

    /**
     * Stores the caller's Set reference. Like the other transient fields, Gson skips it, and it
     * appears only in toString.
     */
    public void setTransientSearchRegions(Set<Region> transientSearchRegions) {
        this.transientSearchRegions = transientSearchRegions;
    }

    /**
     * Transient counterpart of searchSexPreferences, but nothing in this class converts between
     * the Integer list and this list of SexPreferenceAttribute.
     */
    public void setTransientSearchSexPreferences(List<SexPreferenceAttribute> transientSearchSexPreferences) {
        this.transientSearchSexPreferences = transientSearchSexPreferences;
    }

    /**
     * Transient, so it is skipped by Gson and by Java serialization and left out of equals and
     * hashCode.
     */
    public void setTransientSubregion(Subregion transientSubregion) {
        this.transientSubregion = transientSubregion;
    }

    /**
     * Replaces the initial empty list; passing null is allowed, and from then on getWells returns
     * null.
     */
    public void setWells(List<Integer> wells) {
        this.wells = wells;
    }

    /**
     * Prints every field, including the four transient ones that equals leaves out. Two profiles
     * that compare equal can therefore print different strings.
     */
    public String toString() {
        // String concatenation renders a null field as the text "null", and lists and UserTrait
        // values are rendered through their own toString.
        return "Profile(birthday1=" + this.getBirthday1() +
                ", birthday2=" + this.getBirthday2() +
                ", country=" + this.getCountry() +
                ", eroticTypeImages=" + this.getEroticTypeImages() +
                ", ethnicity1=" + this.getEthnicity1() +
                ", ethnicity2=" + this.getEthnicity2() +
                ", eyesColor1=" + this.getEyesColor1() +
                ", eyesColor2=" + this.getEyesColor2() +
                ", familyStatus1=" + this.getFamilyStatus1() +
                ", familyStatus2=" + this.getFamilyStatus2() +
                ", gender=" + this.getGender() +
                ", hairColor1=" + this.getHairColor1() +
                ", hairColor2=" + this.getHairColor2() +
                ", hairLength1=" + this.getHairLength1() +
                ", hairLength2=" + this.getHairLength2() +
                ", imageUploadSeen=" + this.getImageUploadSeen() +
                ", searchAgeMax=" + this.getSearchAgeMax() +
                ", searchAgeMin=" + this.getSearchAgeMin() +
                ", searchEthnicities=" + this.getSearchEthnicities() +
                ", searchEyesColors=" + this.getSearchEyesColors() +
                ", searchFamilyStatuses=" + this.getSearchFamilyStatuses() +
                ", searchGender=" + this.getSearchGender() +
                ", searchHairColors=" + this.getSearchHairColors() +
                ", searchHairLengths=" + this.getSearchHairLengths() +
                ", searchIntentions=" + this.getSearchIntentions() +
                ", searchSexPreferences=" + this.getSearchSexPreferences() +
                ", searchSexualities=" + this.getSearchSexualities() +
                ", searchShapes=" + this.getSearchShapes() +
                ", searchSizeMax=" + this.getSearchSizeMax() +
                ", searchSizeMin=" + this.getSearchSizeMin() +
                ", searchSubRegions=" + this.getSearchSubRegions() +
                ", sexuality1=" + this.getSexuality1() +
                ", sexuality2=" + this.getSexuality2() +
                ", shape1=" + this.getShape1() +
                ", shape2=" + this.getShape2() +
                ", size1=" + this.getSize1() +
                ", size2=" + this.getSize2() +
                ", subRegion=" + this.getSubRegion() +
                ", drinkingHabit=" + this.getDrinkingHabit() +
                ", smokingHabit=" + this.getSmokingHabit() +
                ", bodyArt=" + this.getBodyArt() +
                ", education=" + this.getEducation() +
                ", profession=" + this.getProfession() +
                ", wells=" + this.getWells() +
                ", prouds=" + this.getProuds() +
                ", greeting=" + this.getGreeting() +
                ", income=" + this.getIncome() +
                ", religion=" + this.getReligion() +
                ", children=" + this.getChildren() +
                ", languages=" + this.getLanguages() +
                ", job=" + this.getJob() +
                ", foodPreferences=" + this.getFoodPreferences() +
                ", recreationPreferences=" + this.getRecreationPreferences() +
                ", leisurePreferences=" + this.getLeisurePreferences() +
                ", sportsPreferences=" + this.getSportsPreferences() +
                ", readingPreferences=" + this.getReadingPreferences() +
                ", musicPreferences=" + this.getMusicPreferences() +
                ", filmsAndTvPreferences=" + this.getFilmsAndTvPreferences() +
                ", relationshipViews=" + this.getRelationshipViews() +
                ", goalsViews=" + this.getGoalsViews() +
                ", lifestyleViews=" + this.getLifestyleViews() +
                ", searchEducations=" + this.getSearchEducations() +
                ", searchDrinkingHabits=" + this.getSearchDrinkingHabits() +
                ", searchSmokingHabits=" + this.getSearchSmokingHabits() +
                ", searchReligions=" + this.getSearchReligions() +
                ", searchIncomes=" + this.getSearchIncomes() +
                ", searchLanguages=" + this.getSearchLanguages() +
                ", searchChildren=" + this.getSearchChildren() +
                ", transientSubregion=" + this.getTransientSubregion() +
                ", transientRegion=" + this.getTransientRegion() +
                ", transientSearchSexPreferences=" + this.getTransientSearchSexPreferences() +
                ", transientSearchRegions=" + this.getTransientSearchRegions() + ")";
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it also changes this
     * profile's age, equality and hash.
     */
    public Date getBirthday1() {
        return this.birthday1;
    }

    public Date getBirthday2() {
        return this.birthday2;
    }

    public Integer getCountry() {
        return this.country;
    }

    /**
     * Returns the live list; adding to or removing from it changes this profile's equality and
     * hash.
     */
    public List<String> getEroticTypeImages() {
        return this.eroticTypeImages;
    }

    public Integer getEthnicity1() {
        return this.ethnicity1;
    }

    public Integer getEthnicity2() {
        return this.ethnicity2;
    }

    public Integer getEyesColor1() {
        return this.eyesColor1;
    }

    public Integer getEyesColor2() {
        return this.eyesColor2;
    }

    public Integer getFamilyStatus1() {
        return this.familyStatus1;
    }

    public Integer getFamilyStatus2() {
        return this.familyStatus2;
    }

    public Gender getGender() {
        return this.gender;
    }

    public Integer getHairColor1() {
        return this.hairColor1;
    }

    public Integer getHairColor2() {
        return this.hairColor2;
    }

    public Integer getHairLength1() {
        return this.hairLength1;
    }

    public Integer getHairLength2() {
        return this.hairLength2;
    }

    /**
     * May return null. Auto-unboxing it into a primitive boolean at the call site throws
     * NullPointerException, so callers must handle the null case first.
     */
    public Boolean getImageUploadSeen() {
        return this.imageUploadSeen;
    }

    public Integer getSearchAgeMax() {
        return this.searchAgeMax;
    }

    public Integer getSearchAgeMin() {
        return this.searchAgeMin;
    }

    public List<Integer> getSearchEthnicities() {
        return this.searchEthnicities;
    }

    public List<Integer> getSearchEyesColors() {
        return this.searchEyesColors;
    }

    public List<Integer> getSearchFamilyStatuses() {
        return this.searchFamilyStatuses;
    }

    public Gender getSearchGender() {
        return this.searchGender;
    }

    public List<Integer> getSearchHairColors() {
        return this.searchHairColors;
    }

    public List<Integer> getSearchHairLengths() {
        return this.searchHairLengths;
    }

    public List<Integer> getSearchIntentions() {
        return this.searchIntentions;
    }

    public List<Integer> getSearchSexPreferences() {
        return this.searchSexPreferences;
    }

    public List<Integer> getSearchSexualities() {
        return this.searchSexualities;
    }

    /**
     * Transient, so Gson's default exclusion skips it and equals and hashCode never read it; it is
     * null until setTransientSubregion is called.
     */
    private transient Subregion transientSubregion;

    public List<Integer> getSearchShapes() {
        return this.searchShapes;
    }

    public Integer getSearchSizeMax() {
        return this.searchSizeMax;
    }

    public Integer getSearchSizeMin() {
        return this.searchSizeMin;
    }

    public List<Integer> getSearchSubRegions() {
        return this.searchSubRegions;
    }

    public Integer getSexuality1() {
        return this.sexuality1;
    }

    // transient fields
    private transient List<SexPreferenceAttribute> transientSearchSexPreferences;

    public Integer getSexuality2() {
        return this.sexuality2;
    }

    public Integer getShape1() {
        return this.shape1;
    }

    public Integer getShape2() {
        return this.shape2;
    }

    public Integer getSize1() {
        return this.size1;
    }

    public Integer getSize2() {
        return this.size2;
    }

    public Integer getSubRegion() {
        return this.subRegion;
    }

    public Integer getDrinkingHabit() {
        return this.drinkingHabit;
    }

    public Integer getSmokingHabit() {
        return this.smokingHabit;
    }

    public Integer getBodyArt() {
        return this.bodyArt;
    }

    public Integer getEducation() {
        return this.education;
    }

    public Integer getProfession() {
        return this.profession;
    }

    /**
     * On a fresh instance this is the empty ArrayList from the field initializer, not null, unless
     * setWells replaced it.
     */
    public List<Integer> getWells() {
        return this.wells;
    }

    public List<Integer> getProuds() {
        return this.prouds;
    }

    public String getGreeting() {
        return this.greeting;
    }

    public UserTrait getIncome() {
        return this.income;
    }

    public UserTrait getReligion() {
        return this.religion;
    }

    /**
     * Transient and set only through setTransientRegion; no exposed field here is read to fill it.
     */
    private transient Region transientRegion;

    public UserTrait getChildren() {
        return this.children;
    }

    public UserTrait getLanguages() {
        return this.languages;
    }

    public UserTrait getJob() {
        return this.job;
    }

    /**
     * Returns the live list, which stays null until it is set.
     */
    public List<UserTrait> getFoodPreferences() { return this.foodPreferences; }

    public List<UserTrait> getRecreationPreferences() {
        return this.recreationPreferences;
    }

    public List<UserTrait> getLeisurePreferences() {
        return this.leisurePreferences;
    }

    public List<UserTrait> getSportsPreferences() {
        return this.sportsPreferences;
    }

    public List<UserTrait> getReadingPreferences() {
        return this.readingPreferences;
    }

    public List<UserTrait> getMusicPreferences() {
        return this.musicPreferences;
    }

    public List<UserTrait> getFilmsAndTvPreferences() {
        return this.filmsAndTvPreferences;
    }

    public List<UserTrait> getRelationshipViews() {
        return this.relationshipViews;
    }

    public List<UserTrait> getGoalsViews() {
        return this.goalsViews;
    }

    public List<UserTrait> getLifestyleViews() {
        return this.lifestyleViews;
    }

    public UserTrait getSearchEducations() {
        return this.searchEducations;
    }

    public UserTrait getSearchDrinkingHabits() {
        return this.searchDrinkingHabits;
    }

    public UserTrait getSearchSmokingHabits() {
        return this.searchSmokingHabits;
    }

    public UserTrait getSearchReligions() {
        return this.searchReligions;
    }

    public UserTrait getSearchIncomes() {
        return this.searchIncomes;
    }

    public UserTrait getSearchLanguages() {
        return this.searchLanguages;
    }

    public UserTrait getSearchChildren() {
        return this.searchChildren;
    }

    /**
     * Returns null until setTransientSubregion is called; Gson never fills this field.
     */
    public Subregion getTransientSubregion() {
        return this.transientSubregion;
    }

    public Region getTransientRegion() {
        return this.transientRegion;
    }

    public List<SexPreferenceAttribute> getTransientSearchSexPreferences() {
        return this.transientSearchSexPreferences;
    }

    /**
     * Returns the caller's Set as stored; it stays null until setTransientSearchRegions is called.
     */
    public Set<Region> getTransientSearchRegions() {
        return this.transientSearchRegions;
    }

    /**
     * Counts the full years from birthday1 to the current moment, with both instants in the
     * default time zone. A birthday one day short of its 24th anniversary yields 23, and a
     * birthday in the future yields a negative number.
     */
    public int getAge() {
        // Joda's DateTime(Object) constructor treats a null instant as the current time, so a null
        // birthday1 gives an age of 0 here instead of throwing.
        return Years.yearsBetween(new DateTime(birthday1), DateTime.now()).getYears();
    }
}
