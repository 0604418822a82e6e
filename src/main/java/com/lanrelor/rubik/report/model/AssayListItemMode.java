/*
 * Holds one assay list entry parsed from a JSON object with the keys shown in the field comment.
 */
package com.lanrelor.rubik.report.model;

import org.json.JSONObject;

public class AssayListItemMode {

    /**
     * {"parItemName":"","parItemNo":"","printDateTime":""}
     */
    public String itemName, itemNo, printTime;

    public AssayListItemMode(){}

    public AssayListItemMode(JSONObject response) {
        // A null object leaves all three fields null, while a missing key gives an empty string
        // from optString.
        if(response!=null){
            itemName=response.optString("parItemName");
            itemNo=response.optString("parItemNo");
            printTime=response.optString("printDateTime");
        }
    }

}
