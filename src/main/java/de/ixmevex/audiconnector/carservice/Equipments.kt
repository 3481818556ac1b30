package de.ixmevex.audiconnector.carservice

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeList
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encodeCollection
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Class representing the equipment applicable to a car.
 *
 * @param groups the groups to which the applicable entries belong.
 * @param others the applicable entries which have no group.
 */
data class Equipments(
    val groups: List<Group>,
    val others: List<Element>
) : JSONSerializable {

    /**
     * Representation of a group of elements of the application data for a given car.
     *
     * @param id               the identifier of the group.
     * @param name             the name of the group.
     * @param subgroups        the group's subgroups which contain elements.
     * @param others           the elements which belong to the group but not to a subgroup.
     */
    data class Group(
        val id: String?,
        val name: String,
        val subgroups: List<Subgroup>,
        val others: List<Element>
    ) : JSONSerializable {

        internal companion object {

            /**
             * Reads the keys "internalSubgroups" and "internalOthers" that serialize writes. A
             * missing or null "id" gives a null id, while "name" is required.
             */
            internal fun deserialize(serialized: JSONObject): Group =
                Group(
                    id = serialized.decodeOptional(Encodable.STRING, "id"),
                    name = serialized.decode(Encodable.STRING, "name"),
                    subgroups = serialized.decodeList(
                        JSONInstantiator { Subgroup.deserialize(it) },
                        "internalSubgroups"
                    ),
                    others = serialized.decodeList(
                        JSONInstantiator { Element.deserialize(it) },
                        "internalOthers"
                    )
                )
        }

        /**
         * encodeNonNull leaves out "id" when it is null, which is why deserialize reads it as
         * optional.
         */
        override fun serialize(): JSONObject =
            JSON
                .encode(Encodable.STRING, name, "name")
                .encodeNonNull(Encodable.STRING, id, "id")
                .encodeCollection(Encodable.JSON_SERIALIZABLE, subgroups, "internalSubgroups")
                .encodeCollection(Encodable.JSON_SERIALIZABLE, others, "internalOthers")
    }

    /**
     * Representation of a subgroup of elements of the application data.
     *
     * @param id       the identifier of the subgroup.
     * @param name     the name of the subgroup.
     * @param elements the elements which belong to the subgroup.
     */
    data class Subgroup internal constructor(
        val id: String?,
        val name: String,
        val elements: List<Element>
    ) : JSONSerializable {

        internal companion object {

            internal fun deserialize(serialized: JSONObject): Subgroup =
                Subgroup(
                    id = serialized.decodeOptional(Encodable.STRING, "id"),
                    name = serialized.decode(Encodable.STRING, "name"),
                    elements = serialized.decodeList(
                        JSONInstantiator { Element.deserialize(it) },
                        "internalElements"
                    )
                )
        }

        /**
         * Uses the same key names that Subgroup.deserialize reads, so the two must be changed
         * together.
         */
        override fun serialize(): JSONObject =
            JSON
                .encode(Encodable.STRING, name, "name")
                .encodeNonNull(Encodable.STRING, id, "id")
                .encodeCollection(Encodable.JSON_SERIALIZABLE, elements, "internalElements")
    }

    /**
     * Representation of a single element of the application data for a given car.
     *
     * @param marketingDescription the marketing description of the element.
     * @param id                   the identifier of the element.
     * @param imageUrl             the URL of a featured image for the element.
     * @param videoUrl             the URL of a featured video for the element.
     */
    data class Element internal constructor(
        val marketingDescription: String?,
        val id: String?,
        val imageUrl: String?,
        val videoUrl: String?
    ) : JSONSerializable {

        internal companion object {

            /**
             * Reads the format written by serialize, not the raw item format handled by the
             * JSONObject constructor. A missing key yields null for each field.
             */
            internal fun deserialize(serialized: JSONObject): Element =
                Element(
                    marketingDescription = serialized.decodeOptional(Encodable.STRING, "marketingDescription"),
                    id = serialized.decodeOptional(Encodable.STRING, "id"),
                    imageUrl = serialized.decodeOptional(Encodable.STRING, "imageUrl"),
                    videoUrl = serialized.decodeOptional(Encodable.STRING, "videoUrl")
                )
        }

        /**
         * Reads the raw item format, whose key names differ from the serialized form ("name",
         * "code", "teaserImage", "teaserVideo"). HTML is stripped only from the description; the
         * id and URLs are taken as given.
         */
        internal constructor(jsonObject: JSONObject) : this(
            marketingDescription = jsonObject.decodeOptional(Encodable.STRING, "name")?.stripHtml(),
            id = jsonObject.decodeOptional(Encodable.STRING, "code"),
            imageUrl = jsonObject.decodeOptional(Encodable.STRING, "teaserImage"),
            videoUrl = jsonObject.decodeOptional(Encodable.STRING, "teaserVideo")
        )

        /**
         * Fields that are null are left out of the output and come back as null on deserialize.
         */
        override fun serialize(): JSONObject =
            JSON
                .encodeNonNull(Encodable.STRING, marketingDescription, "marketingDescription")
                .encodeNonNull(Encodable.STRING, id, "id")
                .encodeNonNull(Encodable.STRING, imageUrl, "imageUrl")
                .encodeNonNull(Encodable.STRING, videoUrl, "videoUrl")
    }

    /**
     * A mutable accumulator used only while fromJsonArray runs. The subgroups map is keyed by the
     * stripped subcategory name.
     */
    private data class InternalGroup(
        val id: String?,
        val name: String,
        val internalSubgroups: MutableMap<String, InternalSubgroup> = mutableMapOf(),
        val internalOthers: MutableList<Element> = mutableListOf()
    )

    private data class InternalSubgroup(
        val id: String?,
        val name: String,
        val internalElements: MutableList<Element> = mutableListOf()
    )

    internal companion object {

        /**
         * Reads what serialize writes. Both "groups" and "others" are read as lists of serialized
         * objects.
         */
        internal fun deserialize(serialized: JSONObject): Equipments =
            Equipments(
                groups = serialized.decodeList(JSONInstantiator { Group.deserialize(it) }, "groups"),
                others = serialized.decodeList(JSONInstantiator { Element.deserialize(it) }, "others")
            )

        /**
         * Builds the grouped view from a flat array of items, each carrying its own category and
         * subcategory fields. Items with no category name go to the top-level others; items with a
         * category but no subcategory name go to that group's others. An empty array yields empty
         * groups and others.
         */
        internal fun fromJsonArray(jsonArray: JSONArray): Equipments {
            val others = mutableListOf<Element>()
            val groups = mutableMapOf<String, InternalGroup>()

            (0 until jsonArray.length()).forEach { i ->
                val jsonItem = jsonArray.getJSONObject(i)
                val item = Element(jsonItem)

                val groupId = jsonItem.decodeOptional(Encodable.STRING, "categoryId")
                val groupName = jsonItem.decodeOptional(Encodable.STRING, "categoryName")?.stripHtml()

                val subgroupId = jsonItem.decodeOptional(Encodable.STRING, "subCategoryId")
                val subgroupName = jsonItem.decodeOptional(Encodable.STRING, "subCategoryName")?.stripHtml()

                // A categoryId without a categoryName is ignored here, and the item falls through
                // to the top-level others.
                if (groupName != null) {
                    // Groups are keyed by the stripped category name, not by categoryId, so two
                    // items with the same name but different ids share one group, and only the
                    // first item's id is kept. Because mutableMapOf keeps insertion order, groups
                    // appear in the order their first item was seen.
                    val group = groups.getOrPut(groupName) { InternalGroup(id = groupId, name = groupName) }

                    // A subcategory name is only honoured when a category name is present;
                    // otherwise the subcategory fields are dropped.
                    if (subgroupName != null) {
                        // Subgroups are likewise keyed by name within their group, so the same
                        // subcategory name under two different categories becomes two separate
                        // subgroups. The first item's subCategoryId is kept.
                        val subgroup = group.internalSubgroups.getOrPut(subgroupName) {
                            InternalSubgroup(id = subgroupId, name = subgroupName)
                        }

                        subgroup.internalElements.add(item)
                    } else {
                        group.internalOthers.add(item)
                    }
                } else {
                    others.add(item)
                }
            }

            // Copies the mutable maps and lists into fresh read-only lists so later changes to the
            // working maps cannot reach the returned Equipments.
            val outputGroups = groups.values.map { group ->
                Group(
                    id = group.id,
                    name = group.name,
                    subgroups = group.internalSubgroups.values.map { subgroup ->
                        Subgroup(
                            id = subgroup.id,
                            name = subgroup.name,
                            elements = subgroup.internalElements.toList()
                        )
                    },
                    others = group.internalOthers.toList()
                )
            }

            return Equipments(
                groups = outputGroups,
                others = others.toList()
            )
        }
    }

    override fun serialize(): JSONObject =
        JSON
            .encodeCollection(Encodable.JSON_SERIALIZABLE, groups, "groups")
            .encodeCollection(Encodable.JSON_SERIALIZABLE, others, "others")
}
