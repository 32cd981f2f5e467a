package com.drabenia.apps.topime.data;

public class DataHandler {
}
