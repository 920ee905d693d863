package com.seltalia.anythingscan.common

/**
 * Scan types. The name is the type sent to the back end and passed between screens as
 * IMAGE_TYPE / ENTER_SOURCE.
 */
enum class ScanConstant {
    /** General image recognition. */
    advanced_general,
    /** Text recognition. */
    accurate_basic,
    bankcard,
    driving_license,
    id_photo,
    idcard_front,
    idcard_back,
    vehicle_license_front,
    vehicle_license_back,
    /** Scan a page and print it. */
    scan_file,
    /** Table to spreadsheet. */
    scan_excel,
    /** Pages to a PDF for printing. */
    scan_pdf,
    /** Area measurement. */
    scan_area
}
