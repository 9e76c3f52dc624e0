create table parametres (identifiant varchar primary key, valeur varchar);
create table catchments (id serial primary key, code varchar, name varchar);
create table catchment_points (catchmentId int references catchments(id) on delete cascade, code varchar);
create table sdage (id serial primary key, name varchar, startYear int, endYear int, active boolean);
create table analyses (code varchar, date date, parameter varchar, result double precision,
  unit varchar, producer int);
