// Part of the backend stand-in (see Backend): the pick-lists of addresses (states, districts,
// cities) and of languages.
package server;

import java.util.Map;

final class AddressOps {
    private AddressOps() {
    }

    /** The rows of the table whose field has the value (all rows when the value is empty), as list elements. */
    private static String list(Store store, String table, String field, String value, String row, String idTag, String nameTag) {
        StringBuilder list = new StringBuilder();
        for (Map<String, String> place : store.rows(table)) {
            if (value.isEmpty() || value.equals(place.get(field))) {
                list.append(Xml.wrap(row, Xml.el(idTag, place.get("id")), Xml.el(nameTag, place.get("name"))));
            }
        }
        return list.toString();
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("GetStateDetailsMobileApp", request ->
                list(store, "state", "countryId", request.text("CountryID"), "a:State", "a:StateId", "a:StateName"));
        backend.on("GetDistrictDetails", request ->
                list(store, "district", "stateId", request.text("StateId"), "a:District", "a:DistrictId", "a:DistrictName"));
        backend.on("GetCityDetails", request ->
                list(store, "city", "stateId", request.text("StateId"), "a:City", "a:CityId", "a:CityName"));
        backend.on("GetAttributeDetailsMobileApp", request -> request.number("ActionType", 0) != 18 ? null
                : list(store, "language", "", "", "a:Attributes", "a:AttributeId", "a:AttributeValue"));
    }
}
