// Stand-in for the content servers that the app calls (fonts, colours, backgrounds, stickers, Pexels and Unsplash
// APIs, Giphy's sticker search, the music server and Apple Music's catalogue, and the hosts of their files): one small HTTP server on 127.0.0.1 that builds every answer from the files of a content folder on this
// machine. The app reaches it through the setting `content.server` (com.ixnerex.commonandroid.utils.contentServer).
// Content folder: fonts/{free,premium}/*.ttf|otf, backgrounds/{free,premium}/<title>/*.png|jpg, colors.txt (one colour
// a line: "#RRGGBB [#RRGGBB] white|black"), photos/*.png|jpg and videos/*.mp4 (each with a same-named .png|jpg still)
// for Pexels and Unsplash, found by words of their file names, stickers/{free,premium}/<category>/*.png, giphy/*.gif,
// music/<genre>/"<title> - <artist>.m4a" with a cover.png per genre (songs found by words of their titles and artists).
// Files are served under /files/.
// Start by hand: ContentServer.main([folder [port]]); an absent folder is filled first (see fill).
package contentserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

class ContentServer(private val root: File, port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()

    /** Uses reported through POST /api/v1/positions, by font id; the most used fonts come first. */
    val fontUses = ConcurrentHashMap<Int, Int>()

    /** Uses reported through POST /api/v1/positions, by "<objectType> <objectId>" (Sticker, StickerCategory). */
    val stickerUses = ConcurrentHashMap<String, Int>()

    /** Unsplash downloads reported through their download_location, by photo id. */
    val unsplashDownloads = ConcurrentHashMap<String, Int>()

    val address get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/v1/fonts") { json(it, fonts(host(it))) }
        server.createContext("/api/v1/positions") {
            val body = gson.fromJson(String(it.requestBody.readNBytes(MAX_BODY)), Map::class.java)
            (body?.get("font_id") as? Number)?.toInt()?.let { id -> fontUses.merge(id, 1, Int::plus) }
            (body?.get("objectId") as? Number)?.toInt()?.let { id -> stickerUses.merge("${body["objectType"]} $id", 1, Int::plus) }
            it.sendResponseHeaders(204, -1)
            it.close()
        }
        server.createContext("/v1/colors") { json(it, colors()) }
        server.createContext("/api/v1/backgrounds") { json(it, backgrounds(host(it))) }
        server.createContext("/api/v1/sticker_categories") { ex ->
            val id = ex.requestURI.path.substringAfter("/api/v1/sticker_categories").trim('/')
            if (id.isEmpty()) json(ex, stickerCategories(host(ex)))
            else stickers(host(ex), id.toIntOrNull())?.let { json(ex, mapOf("stickers" to it)) } ?: notFound(ex)
        }
        // Unlike Giphy's API, no api_key is checked, limit and offset are ignored, every match is
        // sent with pagination offset 0, and search matches the query as a substring of file names
        // rather than by relevance.
        server.createContext("/v1/stickers/") { ex ->
            when (ex.requestURI.path.removePrefix("/v1/stickers/")) {
                "trending" -> json(ex, giphy(host(ex), null))
                "search" -> json(ex, giphy(host(ex), params(ex)["q"].orEmpty()))
                else -> notFound(ex)
            }
        }
        server.createContext("/files/") { file(it) }
        server.createContext("/v1/music/genres") { ex ->
            val genre = ex.requestURI.path.removePrefix("/v1/music/genres").trim('/').removeSuffix("/songs")
            val body = if (genre.isEmpty()) mapOf("results" to musicGenres().mapIndexed { i, dir -> sidlyGenre(host(ex), dir, i) })
            else musicGenres().firstOrNull { it.name == genre }?.let { dir ->
                val songs = songs(dir).map { sidlySong(host(ex), it) }
                mapOf("meta" to mapOf("total_songs" to songs.size), "results" to songs)
            } ?: return@createContext notFound(ex)
            json(ex, mapOf("data" to body, "errors" to null))
        }
        // The storefront segment after /v1/catalog/ is dropped unread, so every storefront gets
        // the same catalogue, and no Authorization header is checked, where Apple Music's API
        // needs a developer token.
        server.createContext("/v1/catalog/") { ex ->
            val path = ex.requestURI.path.removePrefix("/v1/catalog/").split('/').drop(1)
            val all = musicGenres().flatMap(::songs)
            when (path.firstOrNull()) {
                "genres" -> json(ex, mapOf("data" to offset(ex, musicGenres()).map {
                    mapOf("id" to it.name, "type" to "genres", "attributes" to mapOf("name" to it.name, "parentName" to "Music"))
                }))
                "charts" -> json(ex, mapOf("results" to mapOf("songs" to listOf(mapOf("chart" to "most-played",
                    "data" to offset(ex, all.filter { it.parentFile.name == params(ex)["genre"] }).map { appleSong(host(ex), it) })))))
                "search" -> {
                    val term = params(ex)["term"].orEmpty()
                    val found = all.filter { f -> words(term).isNotEmpty() && words(term).all { it in words(f.nameWithoutExtension) } }
                    json(ex, mapOf("results" to mapOf("songs" to mapOf("data" to offset(ex, found).map { appleSong(host(ex), it) }))))
                }
                "songs" -> json(ex, mapOf("data" to all.filter { songId(it) == path.getOrNull(1) }.map { appleSong(host(ex), it) }))
                else -> notFound(ex)
            }
        }
        // Unlike the Pexels API, which needs an Authorization key and also answers with page,
        // per_page and total_results, no key is checked and only the photos list is sent. Ids here
        // are list positions, so one file can get another id in a search.
        server.createContext("/v1/curated") { json(it, mapOf("photos" to paged(it, photos(host(it))))) }
        server.createContext("/v1/search") { json(it, mapOf("photos" to paged(it, photos(host(it), query(it))))) }
        server.createContext("/videos/popular") { json(it, mapOf("videos" to paged(it, videos(host(it))))) }
        server.createContext("/videos/search") { json(it, mapOf("videos" to paged(it, videos(host(it), query(it))))) }
        // Unlike Unsplash's API, no Client-ID is checked and total_pages is absent. paged also
        // allows up to 80 items a page with 15 by default, where Unsplash allows at most 30 with
        // 10 by default.
        server.createContext("/search/photos") {
            val found = unsplash(host(it), query(it))
            json(it, mapOf("results" to paged(it, found), "total" to found.size))
        }
        // A plain GET /photos/{id} is handled like /photos/{id}/download here: it is counted as a
        // download and answered with only a url, where Unsplash returns the photo's details. Any
        // id is counted and answered, even one that names no file.
        server.createContext("/photos") { ex ->
            val id = ex.requestURI.path.removePrefix("/photos").trim('/').removeSuffix("/download")
            if (id.isEmpty()) return@createContext json(ex, paged(ex, unsplash(host(ex))))
            unsplashDownloads.merge(id, 1, Int::plus)
            json(ex, mapOf("url" to host(ex) + "/files/photos/" + id))
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun fonts(host: String): List<Map<String, Any?>> {
        val files = listed("fonts") { it.isFile && it.extension.lowercase() in setOf("ttf", "otf") }
        val byUse = files.indices.sortedByDescending { fontUses[it + 1] ?: 0 }
        return files.mapIndexed { i, f ->
            mapOf(
                "id" to i + 1, "title" to f.nameWithoutExtension, "file_url" to host + path(f),
                "position" to byUse.indexOf(i), "free" to (f.parentFile.name == "free"), "colors" to listOf<Any>(),
                "created_at" to date(f), "updated_at" to date(f),
            )
        }
    }

    private fun colors(): Map<String, Any?> {
        val lines = File(root, "colors.txt").takeIf { it.exists() }?.readLines()?.filter { it.isNotBlank() }.orEmpty()
        val results = lines.mapIndexed { i, line ->
            val parts = line.trim().split(Regex("\\s+"))
            mapOf(
                "id" to "${i + 1}", "color" to parts[0], "color_end" to parts.getOrNull(1)?.takeIf { it.startsWith("#") },
                "position" to i, "text_color" to parts.last().takeIf { !it.startsWith("#") },
            )
        }
        return mapOf("data" to mapOf("meta" to mapOf("total_colors" to results.size), "results" to results), "errors" to null)
    }

    private fun backgrounds(host: String) = listed("backgrounds") { it.isDirectory }.mapIndexed { i, dir ->
        val images = dir.listFiles { f -> f.extension.lowercase() in setOf("png", "jpg") }.orEmpty().sorted().map(::path)
        mapOf(
            "id" to i + 1, "title" to dir.name, "image_url" to images.firstOrNull()?.let { host + it },
            "images_url" to images, "position" to i, "free" to (dir.parentFile.name == "free"),
            "created_at" to date(dir), "updated_at" to date(dir),
        )
    }

    private fun stickerCategoryDirs() = listed("stickers") { it.isDirectory }

    private fun stickerFiles(dir: File) = dir.listFiles { f -> f.extension.lowercase() == "png" }.orEmpty().sorted()

    private fun stickerCategories(host: String): List<Map<String, Any?>> {
        val dirs = stickerCategoryDirs()
        val byUse = dirs.indices.sortedByDescending { stickerUses["StickerCategory ${it + 1}"] ?: 0 }
        return dirs.mapIndexed { i, dir ->
            val image = stickerFiles(dir).firstOrNull()?.let { host + path(it) }
            mapOf(
                "id" to i + 1, "title" to dir.name, "image_url" to image, "image_thumbnail_url" to image,
                "preview_image_url" to image, "background_image_url" to image, "position" to byUse.indexOf(i),
                "free" to (dir.parentFile.name == "free"), "created_at" to date(dir), "updated_at" to date(dir),
            )
        }
    }

    /** Stickers of category [id] (ids <category id * 1000 + n>), or null when there is no such category. */
    private fun stickers(host: String, id: Int?): List<Map<String, Any?>>? {
        val dir = stickerCategoryDirs().getOrNull((id ?: 0) - 1) ?: return null
        val files = stickerFiles(dir)
        val byUse = files.indices.sortedByDescending { stickerUses["Sticker ${id!! * 1000 + it + 1}"] ?: 0 }
        return files.mapIndexed { i, f ->
            mapOf(
                "id" to id!! * 1000 + i + 1, "image_url" to host + path(f), "image_thumbnail_url" to host + path(f),
                "updated_at" to date(f), "position" to byUse.indexOf(i),
            )
        }
    }

    /** Giphy's answer for stickers: every GIF of giphy/, or those whose name holds [query]. */
    private fun giphy(host: String, query: String?): Map<String, Any?> {
        val files = File(root, "giphy").listFiles { f -> f.extension.lowercase() == "gif" }.orEmpty().sorted()
            .filter { query == null || it.nameWithoutExtension.contains(query, ignoreCase = true) }
        val data = files.map { mapOf("id" to it.nameWithoutExtension, "type" to "sticker", "images" to mapOf("original" to mapOf("url" to host + path(it)))) }
        return mapOf(
            "data" to data, "pagination" to mapOf("total_count" to data.size, "count" to data.size, "offset" to 0),
            "meta" to mapOf("status" to 200, "msg" to "OK"),
        )
    }

    /** Files of <kind> whose extension is one of [exts] and whose name holds a word of [query] (all when null). */
    private fun found(kind: String, exts: Set<String>, query: String?) = File(root, kind).listFiles().orEmpty()
        .filter { f -> f.extension.lowercase() in exts && (query == null || words(query).any { it in words(f.nameWithoutExtension) }) }
        .sortedBy { it.name }

    private fun words(s: String) = s.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

    private fun photos(host: String, query: String? = null) = found("photos", IMAGES, query).mapIndexed { i, f ->
        val image = ImageIO.read(f)
        val url = host + path(f)
        mapOf(
            "id" to i + 1, "width" to image.width, "height" to image.height, "photographer" to f.nameWithoutExtension,
            "photographer_url" to url, "src" to mapOf("original" to url, "large2x" to url, "large" to url, "medium" to url),
        )
    }

    private fun videos(host: String, query: String? = null) = found("videos", setOf("mp4"), query).map { f ->
        val still = IMAGES.map { File(f.parentFile, f.nameWithoutExtension + "." + it) }.firstOrNull { it.isFile }
        val image = still?.let { ImageIO.read(it) }
        val height = image?.height ?: 0
        mapOf(
            "duration" to mp4Seconds(f),
            "video_files" to listOf(mapOf(
                "file_type" to "video/mp4", "quality" to if (height >= 720) "hd" else "sd", "width" to (image?.width ?: 0),
                "height" to height, "fps" to null, "link" to host + path(f),
            )),
            "video_pictures" to listOfNotNull(still?.let { mapOf("picture" to host + path(it)) }),
        )
    }

    private fun unsplash(host: String, query: String? = null) = found("photos", IMAGES, query).map { f ->
        val url = host + path(f)
        mapOf(
            "id" to f.name, "urls" to mapOf("full" to url, "thumb" to url),
            "user" to mapOf("name" to f.nameWithoutExtension, "portfolio_url" to url),
            "links" to mapOf("download_location" to "$host/photos/${f.name}/download"),
        )
    }

    private fun musicGenres() = File(root, "music").listFiles { f -> f.isDirectory }.orEmpty().sortedBy { it.name }

    private fun songs(genre: File) = genre.listFiles { f -> f.extension.lowercase() == "m4a" }.orEmpty().sortedBy { it.name }

    private fun songId(f: File) = "${f.parentFile.name}-${songs(f.parentFile).indexOf(f) + 1}"

    private fun sidlyGenre(host: String, dir: File, i: Int): Map<String, Any?> {
        val cover = host + path(File(dir, "cover.png"))
        return mapOf("id" to dir.name, "title" to dir.name, "icon" to cover, "photo" to mapOf("original" to cover, "thumb" to cover),
            "position" to i, "translations" to listOf<Any>())
    }

    private fun sidlySong(host: String, f: File) = mapOf(
        "id" to songId(f), "title" to f.nameWithoutExtension.substringBefore(" - "), "artist" to f.nameWithoutExtension.substringAfter(" - "),
        "song" to host + path(f), "song_m4a" to host + path(f), "fragment" to host + path(f), "length" to mp4Millis(f) / 1000.0,
        "translations" to listOf<Any>(),
    )

    private fun appleSong(host: String, f: File) = mapOf(
        "id" to songId(f), "type" to "songs",
        "attributes" to mapOf(
            "name" to f.nameWithoutExtension.substringBefore(" - "), "artistName" to f.nameWithoutExtension.substringAfter(" - "),
            "genreNames" to listOf(f.parentFile.name), "durationInMillis" to mp4Millis(f), "url" to host + path(f),
            "artwork" to mapOf("url" to host + path(File(f.parentFile, "cover.png")), "width" to 64, "height" to 64),
            "previews" to listOf(mapOf("url" to host + path(f))),
        ),
    )

    /** The items from the request's offset, at most its limit (Apple Music's paging). */
    private fun <T> offset(ex: HttpExchange, items: List<T>): List<T> =
        items.drop(params(ex)["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0).take(params(ex)["limit"]?.toIntOrNull() ?: 25)

    /** Seconds in the movie header (mvhd) of an MP4 file, 0 when it has none. */
    private fun mp4Seconds(f: File): Int = (mp4Millis(f) / 1000).toInt()

    /** Milliseconds in the movie header (mvhd) of an MP4 file, 0 when it has none. */
    private fun mp4Millis(f: File): Long {
        val bytes = f.readBytes()
        val at = String(bytes, Charsets.ISO_8859_1).indexOf("mvhd").takeIf { it >= 0 && bytes[it + 4].toInt() == 0 } ?: return 0
        val b = java.nio.ByteBuffer.wrap(bytes, at + 16, 8)
        return b.int.toLong().let { scale -> (b.int.toLong() and 0xFFFFFFFFL) * 1000 / scale.coerceAtLeast(1) }
    }

    private fun params(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun query(ex: HttpExchange) = params(ex)["query"].orEmpty()

    /** The page (from 1) of per_page items that the request asks for. */
    private fun <T> paged(ex: HttpExchange, items: List<T>): List<T> {
        val page = params(ex)["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = params(ex)["per_page"]?.toIntOrNull()?.coerceIn(1, 80) ?: 15
        return items.drop((page - 1) * size).take(size)
    }

    /** Entries of <kind>/free and <kind>/premium, in name order. */
    private fun listed(kind: String, keep: (File) -> Boolean) = listOf("free", "premium")
        .flatMap { File(root, "$kind/$it").listFiles()?.filter(keep).orEmpty() }
        .sortedBy { it.name }

    private fun path(f: File) = "/files/" + f.relativeTo(root).invariantSeparatorsPath

    private fun date(f: File) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(f.lastModified()))

    private fun host(ex: HttpExchange) = "http://" + ex.requestHeaders.getFirst("Host")

    private fun json(ex: HttpExchange, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun notFound(ex: HttpExchange) {
        ex.sendResponseHeaders(404, -1)
        ex.close()
    }

    private fun file(ex: HttpExchange) {
        val f = File(root, ex.requestURI.path.removePrefix("/files/")).canonicalFile
        if (!f.isFile || !f.path.startsWith(root.canonicalPath)) return notFound(ex)
        ex.sendResponseHeaders(200, f.length())
        ex.responseBody.use { out -> f.inputStream().use { it.copyTo(out) } }
    }

    companion object {
        private const val MAX_BODY = 64 * 1024
        private val IMAGES = setOf("png", "jpg")

        /** Fills a content folder from this machine: three DejaVu fonts, two background categories of solid-colour
         *  images (one free, one premium), a few colours, three solid-colour photos, two sticker categories of solid
         *  shapes (one free, one premium), three solid-colour GIFs, and two music genres of short tones made by
         *  Debian's ffmpeg, each genre with a solid-colour cover. */
        fun fill(root: File) {
            val fonts = File("/usr/share/fonts/truetype/dejavu")
            listOf("free/DejaVuSans.ttf", "free/DejaVuSerif.ttf", "premium/DejaVuSansMono.ttf").forEach {
                File(fonts, it.substringAfter('/')).copyTo(File(root, "fonts/$it"), overwrite = true)
            }
            mapOf("free/Blues" to listOf(0x1E88E5, 0x0D47A1), "premium/Reds" to listOf(0xE53935, 0xB71C1C)).forEach { (dir, rgbs) ->
                rgbs.forEachIndexed { i, rgb ->
                    val image = BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB)
                    image.setRGB(0, 0, 90, 160, IntArray(90 * 160) { rgb }, 0, 90)
                    File(root, "backgrounds/$dir").mkdirs()
                    ImageIO.write(image, "png", File(root, "backgrounds/$dir/${i + 1}.png"))
                }
            }
            mapOf("free/Shapes" to listOf(0x43A047, 0xFB8C00), "premium/Dots" to listOf(0x8E24AA)).forEach { (dir, rgbs) ->
                rgbs.forEachIndexed { i, rgb -> shape(File(root, "stickers/$dir/${i + 1}.png"), "png", rgb) }
            }
            mapOf("heart" to 0xD81B60, "star" to 0xFDD835, "sun" to 0xFFB300).forEach { (name, rgb) ->
                shape(File(root, "giphy/$name.gif"), "gif", rgb)
            }
            File(root, "colors.txt").writeText("#FF0000 white\n#FFEB3B black\n#2196F3 #9C27B0 white\n")
            mapOf("Pop" to 0xEC407A, "Rock" to 0x5D4037).forEach { (genre, rgb) -> shape(File(root, "music/$genre/cover.png"), "png", rgb) }
            mapOf("Pop/Sunny Beep - Tone Band" to 440, "Pop/Bright Hum - Tone Band" to 523, "Rock/Low Drone - Bass Duo" to 220).forEach { (name, hz) ->
                val made = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=$hz:duration=2",
                    "-c:a", "aac", "-b:a", "64k", File(root, "music/$name.m4a").path).inheritIO().start().waitFor()
                check(made == 0) { "ffmpeg made no $name" }
            }
            File(root, "photos").mkdirs()
            mapOf("red sunset" to 0xE53935, "green forest" to 0x43A047, "blue sea" to 0x1E88E5).forEach { (name, rgb) ->
                val image = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
                image.setRGB(0, 0, 160, 120, IntArray(160 * 120) { rgb }, 0, 160)
                ImageIO.write(image, "png", File(root, "photos/$name.png"))
            }
        }

        /** A solid disc of [rgb] on a clear ground. */
        private fun shape(file: File, format: String, rgb: Int) {
            val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB)
            for (y in 0 until 64) for (x in 0 until 64) {
                if ((x - 32) * (x - 32) + (y - 32) * (y - 32) < 30 * 30) image.setRGB(x, y, 0xFF shl 24 or rgb)
            }
            file.parentFile.mkdirs()
            ImageIO.write(image, format, file)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val root = File(args.getOrElse(0) { "target/content" })
            if (!root.exists()) fill(root)
            val server = ContentServer(root, args.getOrNull(1)?.toInt() ?: 8089).start()
            println("Content server on ${server.address} serving $root; run the app with -Dcontent.server=${server.address}")
        }
    }
}
