package com.garlero.music.data

import android.content.Context

import com.garlero.music.core.AppleMusicRepo
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.data.api.AppleApi
import com.garlero.music.data.convert.apple.toSongEntity
import com.garlero.music.data.convert.apple.toGenreEntity

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton, so the storefront below is worked out once per process and later locale changes on
 * the device are not picked up.
 */
@Singleton
class AppleRepoRepoImpl @Inject constructor(
    val contentApi: AppleApi,
    @ApplicationContext val context: Context
): AppleMusicRepo {

    companion object {
        /**
         * Step between pages. Page n starts at offset n * 25, so page 0 is offset 0 and page 2 is
         * offset 50. Changing it shifts every page boundary for both search and genre listing.
         */
        const val PAGE_SIZE = 25

        // Apple Music storefront country codes
        val storefronts = listOf(
            "dz",                               // Algeria
            "ao",                               // Angola
            "ai",                               // Anguilla
            "ag",                               // Antigua and Barbuda
            "ar",                               // Argentina
            "am",                               // Armenia
            "au",                               // Australia
            "at",                               // Austria
            "az",                               // Azerbaijan
            "bs",                               // Bahamas
            "bh",                               // Bahrain
            "bb",                               // Barbados
            "by",                               // Belarus
            "be",                               // Belgium
            "bz",                               // Belize
            "bj",                               // Benin
            "bm",                               // Bermuda
            "bt",                               // Bhutan
            "bo",                               // Bolivia
            "ba",                               // Bosnia & Herzegovina
            "bw",                               // Botswana
            "br",                               // Brazil
            "vg",                               // British Virgin Islands
            "bg",                               // Bulgaria
            "kh",                               // Cambodia
            "cm",                               // Cameroon
            "ca",                               // Canada
            "cv",                               // Cape Verde
            "ky",                               // Cayman Islands
            "td",                               // Chad
            "cl",                               // Chile
            "cn",                               // China
            "co",                               // Colombia
            "cr",                               // Costa Rica
            "hr",                               // Croatia
            "cy",                               // Cyprus
            "cz",                               // Czechia
            "ci",                               // Côte d'Ivoire
            "cd",                               // Democratic Republic of the Congo
            "dk",                               // Denmark
            "dm",                               // Dominica
            "do",                               // Dominican Republic
            "ec",                               // Ecuador
            "eg",                               // Egypt
            "sv",                               // El Salvador
            "ee",                               // Estonia
            "sz",                               // Eswatini
            "fj",                               // Fiji
            "fi",                               // Finland
            "fr",                               // France
            "ga",                               // Gabon
            "gm",                               // Gambia
            "ge",                               // Georgia
            "de",                               // Germany
            "gh",                               // Ghana
            "gr",                               // Greece
            "gd",                               // Grenada
            "gt",                               // Guatemala
            "gw",                               // Guinea-Bissau
            "gy",                               // Guyana
            "hn",                               // Honduras
            "hk",                               // Hong Kong
            "hu",                               // Hungary
            "is",                               // Iceland
            "in",                               // India
            "id",                               // Indonesia
            "iq",                               // Iraq
            "ie",                               // Ireland
            "il",                               // Israel
            "it",                               // Italy
            "jm",                               // Jamaica
            "jp",                               // Japan
            "jo",                               // Jordan
            "kz",                               // Kazakhstan
            "ke",                               // Kenya
            "kr",                               // Korea, Republic of
            "xk",                               // Kosovo
            "kw",                               // Kuwait
            "kg",                               // Kyrgyzstan
            "la",                               // Laos
            "lv",                               // Latvia
            "lb",                               // Lebanon
            "lr",                               // Liberia
            "ly",                               // Libya
            "lt",                               // Lithuania
            "lu",                               // Luxembourg
            "mo",                               // Macao
            "mg",                               // Madagascar
            "mw",                               // Malawi
            "my",                               // Malaysia
            "mv",                               // Maldives
            "ml",                               // Mali
            "mt",                               // Malta
            "mr",                               // Mauritania
            "mu",                               // Mauritius
            "mx",                               // Mexico
            "fm",                               // Micronesia
            "md",                               // Moldova
            "mn",                               // Mongolia
            "me",                               // Montenegro
            "ms",                               // Montserrat
            "ma",                               // Morocco
            "mz",                               // Mozambique
            "mm",                               // Myanmar
            "na",                               // Namibia
            "np",                               // Nepal
            "nl",                               // Netherlands
            "nz",                               // New Zealand
            "ni",                               // Nicaragua
            "ne",                               // Niger
            "ng",                               // Nigeria
            "mk",                               // North Macedonia
            "no",                               // Norway
            "om",                               // Oman
            "pa",                               // Panama
            "pg",                               // Papua New Guinea
            "py",                               // Paraguay
            "pe",                               // Peru
            "ph",                               // Philippines
            "pl",                               // Poland
            "pt",                               // Portugal
            "qa",                               // Qatar
            "cg",                               // Republic of the Congo
            "ro",                               // Romania
            "ru",                               // Russia
            "rw",                               // Rwanda
            "sa",                               // Saudi Arabia
            "sn",                               // Senegal
            "rs",                               // Serbia
            "sc",                               // Seychelles
            "sl",                               // Sierra Leone
            "sg",                               // Singapore
            "sk",                               // Slovakia
            "si",                               // Slovenia
            "sb",                               // Solomon Islands
            "za",                               // South Africa
            "es",                               // Spain
            "lk",                               // Sri Lanka
            "kn",                               // St. Kitts and Nevis
            "lc",                               // St. Lucia
            "vc",                               // St. Vincent & The Grenadines
            "sr",                               // Suriname
            "se",                               // Sweden
            "ch",                               // Switzerland
            "tw",                               // Taiwan
            "tj",                               // Tajikistan
            "tz",                               // Tanzania
            "th",                               // Thailand
            "to",                               // Tonga
            "tt",                               // Trinidad and Tobago
            "tn",                               // Tunisia
            "tr",                               // Turkey
            "tm",                               // Turkmenistan
            "tc",                               // Turks and Caicos
            "ae",                               // United Arab Emirates
            "ug",                               // Uganda
            "ua",                               // Ukraine
            "gb",                               // United Kingdom
            "us",                               // United States
            "uy",                               // Uruguay
            "uz",                               // Uzbekistan
            "vu",                               // Vanuatu
            "ve",                               // Venezuela
            "vn",                               // Vietnam
            "ye",                               // Yemen
            "zm",                               // Zambia
            "zw",                               // Zimbabwe
        )
    }

    // Device country if Apple Music has a storefront for it, otherwise the US one
    val storeFront: String = run{
        // The locale country is upper case, so it is lowered before matching the lower-case codes
        // in the list. An empty country, as with a language-only locale, matches nothing and falls
        // back to "us".
        val countryCode = Locale.getDefault().country.lowercase(Locale.getDefault())
        // Only codes in the list above are sent, so every request here carries a storefront from
        // that list.
        if (storefronts.contains(countryCode)) countryCode
        else "us"
    }

    /**
     * A null body, or a body without data, yields an empty list rather than an error. Genres the
     * converter maps to null are dropped, so the result can be shorter than the response.
     */
    override suspend fun getGenres(): List<GenreEntity> = contentApi.getGenres(
        storeFront).body()?.data?.mapNotNull {
        it.toGenreEntity()
    } ?: emptyList()

    /**
     * The page number becomes an offset in steps of PAGE_SIZE. Spaces in the text become "+", so
     * "red hot" is sent as "red+hot", and no other character is changed. Empty text is passed
     * through as it stands.
     */
    override suspend fun findSongs(text: String, page: Int): List<SongEntity> =
        contentApi.searchSongs(
            storefront = storeFront,
            text = text.replace(" ", "+"),
            offset = page * PAGE_SIZE
        ).body()?.results?.songs?.data?.mapNotNull {
            // Songs that convert to null are dropped, so a page can hold fewer than PAGE_SIZE
            // entries even when more results follow. A short page does not by itself mark the end.
            it.toSongEntity()
        } ?: emptyList()

    /**
     * Only the first entry of the songs list in the response is read. Any further entries are
     * ignored, and a missing or empty list gives an empty result.
     */
    override suspend fun getSongsForGenre(genreId: String, page: Int): List<SongEntity> =
        contentApi.getSongsForGenre(
            storefront = storeFront,
            genre = genreId,
            offset = page * PAGE_SIZE
        ).body()?.results?.songs?.firstOrNull()?.data?.mapNotNull {
            // As in search, null conversions are dropped and any missing level of the response
            // collapses to an empty list.
            it.toSongEntity()
        } ?: emptyList()

    /**
     * Only an item whose id equals the requested id is taken, even if the response holds others.
     * When none matches, or the body is null, null reaches the converter, whose result decides
     * what is returned.
     */
    override suspend fun getSongById(songId: String): SongEntity? =
        contentApi.getSongInfoById(
            storefront = storeFront,
            songId = songId
        ).body()?.data?.firstOrNull { it?.id == songId }.toSongEntity()
}
