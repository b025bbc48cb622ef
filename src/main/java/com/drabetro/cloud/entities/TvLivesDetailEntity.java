package com.drabetro.cloud.entities;

public class TvLivesDetailEntity {
}
