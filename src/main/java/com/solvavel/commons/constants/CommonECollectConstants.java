/*
 * Holds the program's shared text, key and number values, none of which is written in the Java
 * source: each comes from a native library that the class loads on first use. When the class is
 * first initialized, the JVM runs the static block that loads the library. It then runs every
 * field initializer in the order they are written, and each one calls its matching native getter
 * once. The fields never change after that, and they are the only state the class shares. Because
 * each field is filled by a method call, none is a compile-time constant: callers read it at run
 * time and cannot use it as a switch case label or an annotation value.
 */
package com.solvavel.commons.constants;

/**
 * Only static members are declared, so the implicit public constructor does no work of its own;
 * the first use of any field or getter triggers the whole load-and-fill sequence described above,
 * once per class loader.
 */
public class CommonECollectConstants {




    // The constant values below are read from the native "constant" library.
    static {
        // Static initializers and static field initializers run in the order they are written.
        // This block comes before every field, so the library is loaded before the first native
        // call. If any field were moved above it, its getter would run before loading and throw
        // UnsatisfiedLinkError. If loading fails here, the error escapes class initialization. The
        // class is then marked unusable, and every later access throws NoClassDefFoundError, not
        // the original error. The name "constant" is mapped to a platform file name by
        // System.mapLibraryName and looked up on the library path.
        System.loadLibrary("constant");
    }

    /**
     * JNI binds each native method by name, in the form
     * Java_com_solvavel_commons_constants_CommonECollectConstants_getMOBILEUSERS. Renaming a getter,
     * this class or its package breaks that binding. Because every getter is called from a field
     * initializer, such a break surfaces when the class is initialized, not when the field is
     * first used. The getters are public, but each direct call crosses into native code again; the
     * fields hold the result of a single call.
     */
    public static native String getMOBILEUSERS();

    /**
     * Like every getter in this class, it takes no arguments. The Java side does no checking or
     * conversion, so whatever the native function returns, null included, is stored unchanged in
     * the matching field.
     */
    public static native String getID();

    public static native String getVALUE();

    public static native String getIDENTIFICATIONTYPE();

    public static native String getIDENTIFICATIONDOCTYPE();

    public static native String getIDENTIFICATIONDOC();

    public static native String getMESSAGE();

    public static native String getFROMDATE();

    public static native String getTODATE();

    public static native String getAGENCYNAME();

    public static native String getAGENCYTYPE();

    public static native String getMOBILENO();

    /**
     * This getter fills EMAIL_ID. It is a separate JNI symbol from getEMAILId, which fills
     * EMAIL_Id, because JNI names keep the exact case and spelling of the Java method name.
     */
    public static native String getEMAILIDD();

    public static native String getCITY();

    public static native String getUSERNAMEREG();

    public static native String getUSERPASSWORDREG();

    public static native String getCONFIRMPASSWORDREG();

    /**
     * This getter and the three below it fill USER_NAME_FOR_TOKEN, PASSWORD_FOR_TOKEN,
     * GRANT_TYPE_TOKEN and GRANT_TYPE_TOKEN_VALUE. Each is its own native function, so changing
     * one value means changing only that function in the library.
     */
    public static native String getUSERNAMEFORTOKEN();

    public static native String getPASSWORDFORTOKEN();

    public static native String getGRANTTYPETOKEN();

    public static native String getGRANTTYPETOKENVALUE();

    public static native String getPROFILEIMAGENAME();

    public static native String getPROFILEIMAGEPATH();

    public static native String getPROFILEIMAGESIZE();

    public static native String getPROFILEIDPROOFNAME();

    public static native String getPROFILEIDPROOFPATH();

    public static native String getPROFILEIDPROOFSIZE();

    public static native String getROLEIDPOST();

    public static native String getAGENCYCODEPOST();

    public static native String getFIRSTNAMEPOST();

    public static native String getMIDDLENAMEPOST();

    public static native String getLASTNAMEPOST();

    public static native String getPRIMARYMOBILENUMBERPOST();

    public static native String getPRIMARYEMAILPOST();

    public static native String getSECONDARYMOBILENUMBERPOST();

    public static native String getDOBPOST();

    public static native String getPROFILEIMAGEPOST();

    /**
     * getADDRESSLISTPOST and getBANKDETAILSLISTPOST return a single String each, like the other
     * getters. Nothing on the Java side splits or parses them into lists.
     */
    public static native String getADDRESSLISTPOST();

    public static native String getADDRESSLINE1POST();

    public static native String getADDRESSLINE2POST();

    public static native String getADDRESSLINE3POST();

    public static native String getADDRESSLOCATIONIDPOST();

    public static native String getBANKDETAILSLISTPOST();

    public static native String getPROFILEBANKMASTERIDPOST();

    public static native String getACCOUNTHOLDERNAMEPOST();

    public static native String getBANKACCOUNTNOPOST();

    public static native String getBRANCHNAMEPOST();

    public static native String getBRANCHCODETYPEPOST();

    public static native String getBRANCHCODEPOST();

    public static native String getPROFILEIDENTIFICATIONSPOST();

    public static native String getPROFILEIDENTIFICATIONTYPEIDPOST();

    public static native String getPROFILEIDENTIFICATIONDOCTYPEIDPOST();

    public static native String getPROFILEIDENTIFICATIONDOCSPOST();

    public static native String getPATHPOST();

    public static native String getFILENAMEPOST();

    public static native String getVALUEPOST();

    /**
     * This getter is distinct from getPROFILEIDENTIFICATIONDOCSPOST just above, and its value goes
     * to a different field.
     */
    public static native String getPROFILEIDENTIFICATIONDOCS();

    public static native String getTREMSCONDITIONS();

    public static native String getAGENCYCODELOAD();

    public static native String getENTERALLFIELDS();

    public static native String getENTERAGENCYCODE();

    public static native String getENTERAGENCYTYPE();

    public static native String getENTERCITY();

    public static native String getENTERFIRSTNAME();

    public static native String getENTERLASTNAME();

    public static native String getENTERDOB();

    public static native String getENTERROLE();

    public static native String getENTEREMAIL();

    public static native String getEMAILVALIDATION();

    public static native String getENTERMOBILE();

    public static native String getENTERTENDIGITMOBILE();

    public static native String getENTERPASSWORD();

    public static native String getPASSWORDEMAILSAME();

    public static native String getPASSWORDVALIDATION();

    public static native String getPASSWORDCONFIRMPASSWORD();

    public static native String getENTERCONFIRMPASSWORD();

    public static native String getSELECTIDPROOF();

    public static native String getUPLOADIDPROOF();

    public static native String getUPLOADPHOTO();

    public static native String getCAMERANOTSUPPORTED();

    public static native String getCHECKAGE();

    public static native String getCONNECTNET();

    public static native String getSUCCESSREGISTRTION();

    public static native String getDOCUMENTSCAPTURED();

    public static native String getUSERNAME();

    public static native String getUSERPWD();

    public static native String getUSERGRANTTYPE();

    public static native String getUSERGRANTTYPEVAL();

    public static native String getERRORDESC();

    public static native String getACCESSTOKEN();

    /**
     * The method name carries a "Commons" prefix that its field JSON_CONTENT_TYPE lacks. Renaming
     * the field alone is harmless, but renaming this method changes the JNI symbol it binds to.
     */
    public static native String getCommonsJSONCONTENTTYPE();

    public static native String getFORMCONTENTTYPE();

    public static native String getENTERUSRNAME();

    public static native String getENTERPWD();

    public static native String getENTERCAPTCHA();

    public static native String getMANDATORYLOGIN();

    public static native String getLOGINERR();

    public static native String getTOKENEXPIRE();

    public static native String getJSONUSERNAME();

    public static native String getEXITAPP();

    public static native String getMANDATORYFIELD();

    public static native String getACCOUNTNUMBER();

    public static native String getMOBILENUMBER();

    /**
     * The int getters here and below return a Java int, so the native side must return a 32-bit
     * jint. A native value wider than that would be cut down before Java sees it.
     */
    public static native int getZERO();

    public static native int getTEN();

    /**
     * This getter fills EMAIL_Id, not EMAIL_ID. The two fields differ only by case, and Java
     * treats them as separate names.
     */
    public static native String getEMAILId();

    public static native String getGRANDTOTAL();

    public static native String getPANNUMBER();

    public static native String getIMAGEDOUMENTUPLOADMESSAGE();

    /**
     * This getter returns an int and fills GRAND_TOTAL_AMOUNT. getGRANDTOTALAMOUNT further down
     * returns a String and fills GRAND_TOTALAMOUNT, so the two look alike but differ in name, type
     * and native symbol.
     */
    public static native int getCommonGRANDTOTALAMOUNT();

    public static native String getSUCCESSFULLINSERTMESSAGE();

    public static native String getCONFIRMATIONMESSAGE();

    public static native String getTOTALAMOUNT();

    public static native String getGRANDTOTALAMOUNT();

    public static native String getOVERDUEAMOUNT();

    public static native String getBOUNCECHARGE();

    public static native String getPENALTYINTEREST();

    public static native String getIMAGEUPLOADMESSAGE();

    /**
     * The numeric suffixes on these confirmation, failure and receipt getters are part of each JNI
     * symbol name, so each numbered value is a separate native function.
     */
    public static native String getCONFIRMPAYMENT1();

    public static native String getCONFIRMPAYMENT2();

    public static native String getCONFIRMPAYMENT3();

    public static native String getCONFIRMPAYMENT4();

    public static native String getFAILUREPAYMENT1();

    public static native String getFAILUREPAYMENT2();

    public static native String getRECEIPTWITHOUTPRINT1();

    public static native String getRECEIPTWITHOUTPRINT2();

    public static native String getRECEIPTWITHOUTPRINT3();

    /**
     * The getters ending in PS, from here down to getIDENTIFICATIONDOCTYPEPS, each fill the field
     * of the same name with an _PS suffix.
     */
    public static native String getAGENCYCODEPS();

    public static native String getAGENCYNAMEPS();

    public static native String getAGENTNAMEPS();

    public static native String getCITYPS();

    public static native String getROLEPS();

    public static native String getIDPROOFPS();

    public static native String getCOLLECTORIDPS();

    public static native String getDOBPS();

    public static native String getEMAILPS();

    public static native String getPROFILEIMAGEPS();

    public static native String getCONTACTPS();

    public static native String getBASICDETAILSRESULT();

    public static native String getORGANISATIONINFOPS();

    public static native String getRESPONSIBILITYINFOPS();

    public static native String getROLEINFOPS();

    public static native String getROLEDESCRIPTIONPS();

    public static native String getLOCATIONINFOPS();

    public static native String getIDENTIFICATIONDOCTYPEPS();

    public static native String getIDENTIFICATIONDOCS();

    public static native String getNEWMOBILENO();

    public static native String getHEADERTEXT();

    public static native String getMESSAGETEXT();

    public static native String getCHANGEMNOTEXT();

    public static native String getCHANGEMNOMESS();

    public static native String getRESENDVERIFICATIONCODESUCCESSMESS();

    public static native String getFILEPATH();

    public static native String getFILENAME();

    public static native String getFAILEDGETTINGPROFILEIMGMESS();

    public static native String getFAILEDGETTINGIDPROOFMESS();

    public static native String getFAILEDGETDOCUMENT();

    public static native String getOLDPWD();

    public static native String getNEWPWD();

    public static native String getCONFIRMPWD();

    public static native String getREFERENCEID();

    public static native String getUSERNAMEREQUIRED();

    public static native String getOTPREQUIRED();

    public static native String getPASSWORDREQUIRED();

    public static native String getEMAILPWD();

    public static native String getPASSWORDPWD();

    public static native String getCODEPWD();

    public static native String getMODELSTATE();

    public static native String getMODELSTATEEMAIL();

    public static native String getCHANGEPWD();

    public static native String getSUCCESSCHANGEPWD();

    public static native String getINCORRECTPWD();

    public static native String getOLDPWDREQUIRED();

    public static native String getNEWPWDREQUIRED();

    public static native String getCONFIRMPWDREQUIRED();

    public static native String getPWDMISMATCH();

    public static native String getMOBILENOTCHANGEDMESS();

    public static native String getALERTDIALOGMESS();

    public static native String getNOCROPAPPSMESSAGE();

    public static native String getCHOOSECROPPINGAPPMESSAGE();

    /**
     * Last native declaration; every getter declared above is called exactly once by one field
     * initializer below, and none is called anywhere else in this class.
     */
    public static native String getCAMERANOTSUPPORTEDMESSAGE();


    /**
     * Field initialization starts here and runs top to bottom once, under the JVM's class
     * initialization lock. Other threads that use the class wait until it finishes and then see
     * every field set. If any getter throws, the rest of the fields are never assigned. The first
     * caller gets ExceptionInInitializerError, and any later use of the class throws
     * NoClassDefFoundError.
     */
    public static final String MOBILE_USERS =getMOBILEUSERS();
    public static final String ID =getID();
    public static final String VALUE=getVALUE();
    public static final String IDENTIFICATION_TYPE=getIDENTIFICATIONTYPE();
    public static final String IDENTIFICATION_DOC_TYPE=getIDENTIFICATIONDOCTYPE();
    public static final String IDENTIFICATION_DOC=getIDENTIFICATIONDOC();
    public static final String MESSAGE=getMESSAGE();
    public static final String FROM_DATE=getFROMDATE();
    public static final String TO_DATE=getTODATE();
    public static final String AGENCY_NAME=getAGENCYNAME();
    public static final String AGENCY_TYPE=getAGENCYTYPE();
    public static final String MOBILE_NO=getMOBILENO();
    /**
     * Filled by getEMAILIDD; EMAIL_Id further down is a different field filled by a different
     * getter.
     */
    public static final String EMAIL_ID=getEMAILIDD();
    public static final String CITY=getCITY();
    public static final String USER_NAME_REG = getUSERNAMEREG();
    public static final String USER_PASSWORD_REG  = getUSERPASSWORDREG();
    public static final String CONFIRM_PASSWORD_REG = getCONFIRMPASSWORDREG();
    /**
     * This field and the next three are set in the same pass as the rest, so no code path reads
     * them before the library has loaded.
     */
    public static final String USER_NAME_FOR_TOKEN = getUSERNAMEFORTOKEN();
    public static final String PASSWORD_FOR_TOKEN  = getPASSWORDFORTOKEN();
    public static final String GRANT_TYPE_TOKEN  = getGRANTTYPETOKEN();
    public static final String GRANT_TYPE_TOKEN_VALUE = getGRANTTYPETOKENVALUE();
    public static final String PROFILE_IMAGE_NAME =getPROFILEIMAGENAME();
    public static final String PROFILE_IMAGE_PATH =getPROFILEIMAGEPATH();
    public static final String PROFILE_IMAGE_SIZE =getPROFILEIMAGESIZE();
    public static final String PROFILE_ID_PROOF_NAME = getPROFILEIDPROOFNAME();
    public static final String PROFILE_ID_PROOF_PATH = getPROFILEIDPROOFPATH();
    public static final String PROFILE_ID_PROOF_SIZE=getPROFILEIDPROOFSIZE();
    public static final String ROLE_ID_POST = getROLEIDPOST();
    public static final String AGENCY_CODE_POST = getAGENCYCODEPOST();
    public static final String FIRST_NAME_POST = getFIRSTNAMEPOST();
    public static final String MIDDLE_NAME_POST = getMIDDLENAMEPOST();
    public static final String LAST_NAME_POST = getLASTNAMEPOST();
    public static final String PRIMARY_MOBILE_NUMBER_POST =getPRIMARYMOBILENUMBERPOST();
    public static final String PRIMARY_EMAIL_POST  = getPRIMARYEMAILPOST();
    public static final String SECONDARY_MOBILE_NUMBER_POST =getSECONDARYMOBILENUMBERPOST();
    public static final String DOB_POST = getDOBPOST();
    public static final String PROFILE_IMAGE_POST =getPROFILEIMAGEPOST();
    /**
     * ADDRESS_LIST_POST and the field list entries after it are plain String values, read the same
     * way as the scalar fields around them.
     */
    public static final String ADDRESS_LIST_POST =getADDRESSLISTPOST();
    public static final String ADDRESS_LINE_1_POST  = getADDRESSLINE1POST();
    public static final String ADDRESS_LINE_2_POST  = getADDRESSLINE2POST();
    public static final String ADDRESS_LINE_3_POST  = getADDRESSLINE3POST();
    public static final String ADDRESS_LOCATION_ID_POST =getADDRESSLOCATIONIDPOST();
    public static final String BANK_DETAILS_LIST_POST = getBANKDETAILSLISTPOST();
    public static final String PROFILE_BANK_MASTER_ID_POST = getPROFILEBANKMASTERIDPOST();
    public static final String ACCOUNT_HOLDER_NAME_POST =getACCOUNTHOLDERNAMEPOST();
    public static final String BANK_ACCOUNT_NO_POST = getBANKACCOUNTNOPOST();
    public static final String BRANCH_NAME_POST =getBRANCHNAMEPOST();
    public static final String BRANCH_CODE_TYPE_POST  = getBRANCHCODETYPEPOST();
    public static final String BRANCH_CODE_POST  = getBRANCHCODEPOST();
    public static final String PROFILE_IDENTIFICATIONS_POST  = getPROFILEIDENTIFICATIONSPOST();
    public static final String PROFILE_IDENTIFICATION_TYPE_ID_POST = getPROFILEIDENTIFICATIONTYPEIDPOST();
    public static final String PROFILE_IDENTIFICATION_DOC_TYPE_ID_POST =getPROFILEIDENTIFICATIONDOCTYPEIDPOST();
    /**
     * The field name has two underscores before POST, and callers must use it as spelled. It is
     * set from getPROFILEIDENTIFICATIONDOCSPOST and is a separate field from
     * PROFILE_IDENTIFICATION_DOCS four lines below.
     */
    public static final String PROFILE_IDENTIFICATION_DOCS__POST =getPROFILEIDENTIFICATIONDOCSPOST();
    public static final String PATH_POST = getPATHPOST();
    public static final String FILE_NAME_POST =getFILENAMEPOST();
    public static final String VALUE_POST = getVALUEPOST();
    public static final String PROFILE_IDENTIFICATION_DOCS=getPROFILEIDENTIFICATIONDOCS();
    public static final String TREMS_CONDITIONS = getTREMSCONDITIONS();
    public static final String AGENCY_CODE_LOAD = getAGENCYCODELOAD();
    public static final String ENTER_ALL_FIELDS= getENTERALLFIELDS();
    public static final String ENTER_AGENCY_CODE = getENTERAGENCYCODE();
    public static final String ENTER_AGENCY_TYPE= getENTERAGENCYTYPE();
    public static final String ENTER_CITY=getENTERCITY();
    public static final String ENTER_FIRST_NAME= getENTERFIRSTNAME();
    public static final String ENTER_LAST_NAME=getENTERLASTNAME();
    public static final String ENTER_DOB= getENTERDOB();
    public static final String ENTER_ROLE  = getENTERROLE();
    public static final String ENTER_EMAIL  = getENTEREMAIL();
    public static final String EMAIL_VALIDATION = getEMAILVALIDATION();
    public static final String ENTER_MOBILE= getENTERMOBILE();
    public static final String ENTER_TEN_DIGIT_MOBILE= getENTERTENDIGITMOBILE();
    public static final String ENTER_PASSWORD =getENTERPASSWORD();
    public static final String PASSWORD_EMAIL_SAME=getPASSWORDEMAILSAME();
    public static final String PASSWORD_VALIDATION =getPASSWORDVALIDATION();
    public static final String PASSWORD_CONFIRM_PASSWORD=  getPASSWORDCONFIRMPASSWORD();
    public static final String ENTER_CONFIRM_PASSWORD= getENTERCONFIRMPASSWORD();
    public static final String SELECT_ID_PROOF = getSELECTIDPROOF();
    public static final String UPLOAD_ID_PROOF = getUPLOADIDPROOF();
    public static final String UPLOAD_PHOTO = getUPLOADPHOTO();
    /**
     * Filled by getCAMERANOTSUPPORTED; CAMERA_NOT_SUPPORTED_MESSAGE at the end of the class is a
     * separate field with its own getter.
     */
    public static final String CAMERA_NOT_SUPPORTED = getCAMERANOTSUPPORTED();
    public static final String CHECK_AGE = getCHECKAGE();
    public static final String CONNECT_NET = getCONNECTNET();
    public static final String SUCCESS_REGISTRTION = getSUCCESSREGISTRTION();
    public static final String DOCUMENTS_CAPTURED = getDOCUMENTSCAPTURED();
    public static final String USER_NAME = getUSERNAME();
    public static final String USER_PWD = getUSERPWD();
    public static final String USER_GRANT_TYPE = getUSERGRANTTYPE();
    public static final String USER_GRANT_TYPE_VAL = getUSERGRANTTYPEVAL();
    public static final String ERROR_DESC = getERRORDESC();
    public static final String ACCESS_TOKEN = getACCESSTOKEN();
    /**
     * The field name drops the "Commons" prefix that its getter carries; the link between them
     * exists only in this initializer.
     */
    public static final String JSON_CONTENT_TYPE = getCommonsJSONCONTENTTYPE();
    public static final String FORM_CONTENT_TYPE = getFORMCONTENTTYPE();
    public static final String ENTER_USRNAME = getENTERUSRNAME();
    public static final String ENTER_PWD = getENTERPWD();
    public static final String ENTER_CAPTCHA = getENTERCAPTCHA();
    public static final String MANDATORY_LOGIN = getMANDATORYLOGIN();
    public static final String LOGIN_ERR = getLOGINERR();
    public static final String TOKEN_EXPIRE = getTOKENEXPIRE();
    public static final String JSON_USER_NAME = getJSONUSERNAME();
    public static final String EXIT_APP = getEXITAPP();
    public static final String MANDATORY_FIELD = getMANDATORYFIELD();
    public static final String ACCOUNT_NUMBER = getACCOUNTNUMBER();
    public static final String MOBILE_NUMBER = getMOBILENUMBER();
    /**
     * Differs from EMAIL_ID only in letter case and is filled by getEMAILId, not getEMAILIDD.
     */
    public static final String EMAIL_Id = getEMAILId();
    public static final String GRAND_TOTAL = getGRANDTOTAL();
    public static final String PAN_NUMBER = getPANNUMBER();
    public static final String IMAGE_DOUMENT_UPLOAD_MESSAGE = getIMAGEDOUMENTUPLOADMESSAGE();
    /**
     * The int fields are declared after the String fields above them, but their place in the list
     * only sets when their getters run, since no initializer here reads another field. Because
     * they are set by a call and not a literal, callers are not compiled with the value inlined. A
     * new value in the library takes effect without recompiling them.
     */
    public static final int ZERO = getZERO();
    public static final int TEN = getTEN();
    /**
     * This field is an int taken from getCommonGRANDTOTALAMOUNT. GRAND_TOTALAMOUNT four lines
     * below is a String taken from getGRANDTOTALAMOUNT.
     */
    public static final int GRAND_TOTAL_AMOUNT = getCommonGRANDTOTALAMOUNT();
    public static final String SUCCESSFULL_INSERT_MESSAGE = getSUCCESSFULLINSERTMESSAGE();
    public static final String CONFIRMATION_MESSAGE = getCONFIRMATIONMESSAGE();
    public static final String TOTAL_AMOUNT = getTOTALAMOUNT();
    /**
     * Distinct from GRAND_TOTAL, which is filled by getGRANDTOTAL, and from the int
     * GRAND_TOTAL_AMOUNT.
     */
    public static final String GRAND_TOTALAMOUNT = getGRANDTOTALAMOUNT();
    public static final String OVERDUE_AMOUNT = getOVERDUEAMOUNT();
    public static final String BOUNCE_CHARGE = getBOUNCECHARGE();
    public static final String PENALTY_INTEREST = getPENALTYINTEREST();
    public static final String IMAGE_UPLOAD_MESSAGE = getIMAGEUPLOADMESSAGE();
    /**
     * Each numbered field here and in the failure and receipt groups below comes from its own
     * numbered getter. Nothing joins or orders them apart from the order of these lines.
     */
    public static final String CONFIRM_PAYMENT1 = getCONFIRMPAYMENT1();
    public static final String CONFIRM_PAYMENT2 = getCONFIRMPAYMENT2();
    public static final String CONFIRM_PAYMENT3 = getCONFIRMPAYMENT3();
    public static final String CONFIRM_PAYMENT4 = getCONFIRMPAYMENT4();
    public static final String FAILURE_PAYMENT1 = getFAILUREPAYMENT1();
    public static final String FAILURE_PAYMENT2 = getFAILUREPAYMENT2();
    public static final String RECEIPT_WITHOUT_PRINT1 = getRECEIPTWITHOUTPRINT1();
    public static final String RECEIPT_WITHOUT_PRINT2 = getRECEIPTWITHOUTPRINT2();
    public static final String RECEIPT_WITHOUT_PRINT3 = getRECEIPTWITHOUTPRINT3();
    /**
     * This field starts the _PS group, which runs down to IDENTIFICATION_DOC_TYPE_PS. In that
     * group only BASIC_DETAILS_RESULT lacks the suffix. IDENTIFICATION_DOCS, just after the group,
     * comes from getIDENTIFICATIONDOCS and is a separate field from IDENTIFICATION_DOC near the
     * top.
     */
    public static final String AGENCY_CODE_PS =getAGENCYCODEPS();
    public static final String AGENCY_NAME_PS = getAGENCYNAMEPS();
    public static final String AGENT_NAME_PS = getAGENTNAMEPS();
    public static final String CITY_PS = getCITYPS();
    public static final String ROLE_PS = getROLEPS();
    public static final String ID_PROOF_PS =getIDPROOFPS();
    public static final String COLLECTOR_ID_PS = getCOLLECTORIDPS();
    public static final String DOB_PS = getDOBPS();
    public static final String EMAIL_PS = getEMAILPS();
    public static final String PROFILE_IMAGE_PS=getPROFILEIMAGEPS();
    public static final String CONTACT_PS=getCONTACTPS();
    public static final String BASIC_DETAILS_RESULT=getBASICDETAILSRESULT();
    public static final String ORGANISATION_INFO_PS =getORGANISATIONINFOPS();
    public static final String RESPONSIBILITY_INFO_PS = getRESPONSIBILITYINFOPS();
    public static final String ROLE_INFO_PS =getROLEINFOPS();
    public static final String ROLE_DESCRIPTION_PS = getROLEDESCRIPTIONPS();
    public static final String LOCATION_INFO_PS =getLOCATIONINFOPS();
    public static final String IDENTIFICATION_DOC_TYPE_PS = getIDENTIFICATIONDOCTYPEPS();
    public static final String IDENTIFICATION_DOCS = getIDENTIFICATIONDOCS();
    public static final String NEW_MOBILE_NO =getNEWMOBILENO();
    public static final String HEADER_TEXT =getHEADERTEXT();
    public static final String MESSAGE_TEXT = getMESSAGETEXT();
    public static final String CHANGE_MNO_TEXT = getCHANGEMNOTEXT();
    public static final String CHANGE_MNO_MESS =getCHANGEMNOMESS();
    public static final String RESEND_VERIFICATION_CODE_SUCCESS_MESS =getRESENDVERIFICATIONCODESUCCESSMESS();
    /**
     * FILE_PATH and FILE_NAME come from getFILEPATH and getFILENAME. They are separate from
     * PATH_POST and FILE_NAME_POST, which use the POST getters.
     */
    public static final String FILE_PATH =getFILEPATH();
    public static final String FILE_NAME =getFILENAME();
    public static final String FAILED_GETTING_PROFILEIMG_MESS = getFAILEDGETTINGPROFILEIMGMESS();
    public static final String FAILED_GETTING_IDPROOF_MESS = getFAILEDGETTINGIDPROOFMESS();
    public static final String FAILED_GET_DOCUMENT = getFAILEDGETDOCUMENT();
    public static final String OLD_PWD= getOLDPWD();
    public static final String NEW_PWD= getNEWPWD();
    public static final String CONFIRM_PWD =getCONFIRMPWD();
    /**
     * Unlike its neighbours, this field name has no underscore; it is filled by getREFERENCEID.
     */
    public static final String REFERENCEID= getREFERENCEID();
    public static final String USER_NAME_REQUIRED = getUSERNAMEREQUIRED();
    public static final String OTP_REQUIRED =getOTPREQUIRED();
    public static final String PASSWORD_REQUIRED = getPASSWORDREQUIRED();
    public static final String EMAIL_PWD =getEMAILPWD();
    public static final String PASSWORD_PWD =getPASSWORDPWD();
    public static final String CODE_PWD = getCODEPWD();
    public static final String MODEL_STATE =getMODELSTATE();
    public static final String MODEL_STATE_EMAIL =getMODELSTATEEMAIL();
    public static final String CHANGE_PWD = getCHANGEPWD();
    public static final String SUCCESS_CHANGE_PWD=getSUCCESSCHANGEPWD();
    public static final String INCORRECT_PWD = getINCORRECTPWD();
    /**
     * These three required-field values, like all the others, are read only when the class
     * initializes. Changing them in the library has no effect on a process that has already loaded
     * the class.
     */
    public static final String OLD_PWD_REQUIRED= getOLDPWDREQUIRED();
    public static final String NEW_PWD_REQUIRED =getNEWPWDREQUIRED();
    public static final String CONFIRM_PWD_REQUIRED =getCONFIRMPWDREQUIRED();
    public static final String PWD_MISMATCH = getPWDMISMATCH();
    public static final String MOBILE_NOTCHANGED_MESS = getMOBILENOTCHANGEDMESS();
    public static final String ALERT_DIALOG_MESS=getALERTDIALOGMESS();
    public static final String NO_CROP_APPS_MESSAGE = getNOCROPAPPSMESSAGE();
    public static final String CHOOSE_CROPPING_APP_MESSAGE = getCHOOSECROPPINGAPPMESSAGE();
    /**
     * The last initializer. Once it returns, class initialization is complete and every field
     * above holds its native value for the rest of the class's life.
     */
    public static final String CAMERA_NOT_SUPPORTED_MESSAGE = getCAMERANOTSUPPORTEDMESSAGE();

}
