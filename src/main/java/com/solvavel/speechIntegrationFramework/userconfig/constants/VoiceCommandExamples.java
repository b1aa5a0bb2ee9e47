package com.solvavel.speechIntegrationFramework.userconfig.constants;

public interface VoiceCommandExamples {
    String[] en={"Show me today's PTP","Show me My Receipts for March","Open Top 10 accounts","Search account 2183858","Update feedback 2183858","Show my My Collection","Open Profile Settings"};

    /**
     * Interface fields are set in order of declaration, so en must stay above en_hi because
     * initEnHi reads it.
     */
    String[] en_hi=initEnHi();

    // helper method of en_hi
    static String[] initEnHi(){
        // Slots 0 to 6 copy en and slots 7 to 11 are Hinglish phrases, so entries added to en do
        // not appear here unless the size grows.
        String[] arr= new String[12];
        arr[0]=en[0]; // mera aaj ka ptp dikhao
        arr[1]=en[1]; //March ka mera Receipt dikhao
        arr[2]=en[2]; // Top 10 account dikhao
        arr[3]= en[3];// Account number 2183858 search karo
        arr[4]= en[4];
        arr[5]=en[5]; // Mera collection dikhao
        arr[6]= en[6]; // open profile settings
        arr[7] = "Mera aaj ka ptp dikhao";
        arr[8] = "March ka mera Receipt dikhao";
        arr[9] = "Top 10 account dikhao";
        arr[10] = "Account number 2183858 search karo";
        arr[11] = "Mera collection dikhao";

        return arr;
    }

}
